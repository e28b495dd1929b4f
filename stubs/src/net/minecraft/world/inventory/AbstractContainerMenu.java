// A stand-in for Minecraft's AbstractContainerMenu, written for this project.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create(); public final int containerId; private final MenuType<?> type;
    protected AbstractContainerMenu(MenuType<?> type, int id) { this.type = type; containerId = id; }
    public MenuType<?> getType() { if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type"); return type; }
    protected Slot addSlot(Slot s) { s.index = slots.size(); slots.add(s); return s; }
    public Slot getSlot(int i) { return slots.get(i); }
    public abstract boolean stillValid(Player player);
    public abstract ItemStack quickMoveStack(Player player, int index);
    public void removed(Player player) {}
    public void broadcastChanges() {}
    public boolean clickMenuButton(Player player, int id) { return false; }
    /** Moves the stack into the slots from start to end (exclusive), merging first; true if any moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++)
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot s = slots.get(reverse ? end - 1 - k : start + k); ItemStack in = s.getItem();
                if (pass == 0 && !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack)) { int n = Math.min(stack.getCount(), Math.min(s.getMaxStackSize(), in.getMaxStackSize()) - in.getCount()); if (n > 0) { in.grow(n); stack.shrink(n); s.setChanged(); moved = true; } }
                else if (pass == 1 && in.isEmpty() && s.mayPlace(stack)) { s.set(stack.split(Math.min(stack.getCount(), s.getMaxStackSize()))); moved = true; }
            }
        return moved;
    }
}
