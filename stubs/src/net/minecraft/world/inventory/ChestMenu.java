// A stand-in for Minecraft's ChestMenu, written for this project: the container's rows, then the
// player's 27 inventory slots and 9 hotbar slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container; private final int rows;
    public ChestMenu(MenuType<?> type, int id, Inventory inventory, Container container, int rows) {
        // Unlike Minecraft, which checks here that the container holds rows times 9 slots, this
        // stub does not check the container's size.
        super(type, id); this.container = container; this.rows = rows;
        container.startOpen(inventory.player);
        for (int r = 0; r < rows; r++) for (int c = 0; c < 9; c++) addSlot(new Slot(container, c + r * 9, 8 + c * 18, 18 + r * 18));
        // These rows and the hotbar sit at fixed heights for any row count, while Minecraft shifts
        // them by (rows - 4) * 18.
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) addSlot(new Slot(inventory, c + r * 9 + 9, 8 + c * 18, 103 + r * 18));
        for (int c = 0; c < 9; c++) addSlot(new Slot(inventory, c, 8 + c * 18, 161));
    }
    public static ChestMenu threeRows(int id, Inventory inv) { return new ChestMenu(MenuType.GENERIC_9x3, id, inv, new SimpleContainer(27), 3); }
    public static ChestMenu sixRows(int id, Inventory inv) { return new ChestMenu(MenuType.GENERIC_9x6, id, inv, new SimpleContainer(54), 6); }
    public Container getContainer() { return container; }
    public int getRowCount() { return rows; }
    @Override public boolean stillValid(Player player) { return container.stillValid(player); }
    @Override public ItemStack quickMoveStack(Player player, int index) {
        Slot s = slots.get(index); if (!s.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = s.getItem(), copy = stack.copy(); int own = rows * 9;
        if (index < own ? !moveItemStackTo(stack, own, slots.size(), true) : !moveItemStackTo(stack, 0, own, false)) return ItemStack.EMPTY;
        if (stack.isEmpty()) s.set(ItemStack.EMPTY); else s.setChanged();
        return copy;
    }
    @Override public void removed(Player player) { super.removed(player); container.stopOpen(player); }
}
