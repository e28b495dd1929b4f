// A stand-in for Minecraft's CraftingMenu, written for this project: the result slot (0), the 3x3 grid
// (1 to 9), then the player's 27 inventory slots and 9 hotbar slots. The server puts the result of the
// crafting recipe the grid matches in the result slot; taking it uses up one item of each grid slot.
// Closing the menu gives the grid's items back to the player.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;

public class CraftingMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3); private final SimpleContainer resultSlots = new SimpleContainer(1);
    private final ContainerLevelAccess access; private final Player player;
    public CraftingMenu(int id, Inventory inventory) { this(id, inventory, ContainerLevelAccess.NULL); }
    public CraftingMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, id); this.access = access; player = inventory.player;
        addSlot(new Slot(resultSlots, 0, 124, 35) {
            @Override public boolean mayPlace(ItemStack s) { return false; }
            @Override public void onTake(Player who, ItemStack taken) { for (int i = 0; i < craftSlots.getContainerSize(); i++) if (!craftSlots.getItem(i).isEmpty()) craftSlots.removeItem(i, 1); super.onTake(who, taken); }
        });
        for (int r = 0; r < 3; r++) for (int c = 0; c < 3; c++) addSlot(new Slot(craftSlots, c + r * 3, 30 + c * 18, 17 + r * 18));
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) addSlot(new Slot(inventory, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) addSlot(new Slot(inventory, c, 8 + c * 18, 142));
    }
    /** Only the server crafts: the client's copy hears the result from it. */
    @Override public void slotsChanged(Container container) {
        access.execute((level, pos) -> {
            if (level.isClientSide || level.getServer() == null) return;
            var input = craftSlots.asCraftInput();
            resultSlots.setItem(0, level.getServer().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level).map(h -> h.value().assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY));
            m_38946_();
        });
    }
    /** Open while the crafting table is there and the player within 8 blocks of it. */
    @Override public boolean stillValid(Player who) { return access.evaluate((level, pos) -> level.getBlockState(pos).is(Blocks.CRAFTING_TABLE) && who.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64, true); }
    /** Moves the result, or a stack between the grid and the inventory. */
    @Override public ItemStack quickMoveStack(Player who, int index) {
        Slot s = slots.get(index); if (!s.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = s.getItem(), copy = stack.copy();
        if (index == 0 ? !moveItemStackTo(stack, 10, 46, true) : index < 10 ? !moveItemStackTo(stack, 10, 46, false) : !moveItemStackTo(stack, 1, 10, false)) return ItemStack.EMPTY;
        if (stack.isEmpty()) s.set(ItemStack.EMPTY); else s.setChanged();
        if (index == 0) s.m_142406_(who, copy);
        return copy;
    }
    @Override public void removed(Player who) {
        super.removed(who);
        access.execute((level, pos) -> { for (int i = 0; i < craftSlots.getContainerSize(); i++) { ItemStack s = craftSlots.removeItemNoUpdate(i); if (!s.isEmpty() && !who.getInventory().add(s)) who.spawnAtLocation(s); } });
    }
}
