// A stand-in for Minecraft's Inventory, written for this project: 36 main slots (0 to 8 the
// hotbar), 4 armour slots and the off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY), armor = NonNullList.withSize(4, ItemStack.EMPTY), offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player, f_35978_; public int selected;
    public Inventory(Player player) { this.player = f_35978_ = player; }
    public ItemStack getSelected() { return items.get(selected); }
    @Override public int getContainerSize() { return 41; }
    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty) && armor.stream().allMatch(ItemStack::isEmpty) && offhand.get(0).isEmpty(); }
    @Override public ItemStack getItem(int i) { return i < 36 ? items.get(i) : i < 40 ? armor.get(i - 36) : offhand.get(0); }
    @Override public void setItem(int i, ItemStack s) { if (i < 36) items.set(i, s); else if (i < 40) armor.set(i - 36, s); else offhand.set(0, s); }
    @Override public ItemStack removeItem(int i, int n) { ItemStack s = getItem(i); if (s.isEmpty()) return ItemStack.EMPTY; ItemStack out = s.split(n); if (s.isEmpty()) setItem(i, ItemStack.EMPTY); return out; }
    @Override public ItemStack removeItemNoUpdate(int i) { ItemStack s = getItem(i); setItem(i, ItemStack.EMPTY); return s; }
    /**
     * Does nothing here, where Minecraft counts each change.
     */
    @Override public void setChanged() {}
    @Override public boolean stillValid(Player p) { return p == player; }
    @Override public void clearContent() { items.clear(); armor.clear(); offhand.clear(); }
    /** Merges into matching stacks, then takes the first free main slot; false if nothing moved. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false; int before = stack.getCount();
        // Fills the main slots in index order only, where Minecraft first tops up the selected
        // slot and the off hand.
        for (ItemStack s : items) if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) { int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount()); s.grow(n); stack.shrink(n); }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) if (items.get(i).isEmpty()) { items.set(i, stack.copy()); stack.setCount(0); }
        return stack.getCount() != before;
    }
    public int findSlotMatchingItem(ItemStack stack) { for (int i = 0; i < 36; i++) if (ItemStack.isSameItemSameComponents(items.get(i), stack) && !items.get(i).isEmpty()) return i; return -1; }
}
