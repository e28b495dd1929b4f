// A stand-in for Minecraft's SimpleContainer, written for this project. Every change reports through
// m_6596_, so an override of setChanged under either name hears it.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size; private final NonNullList<ItemStack> items; private final List<ContainerListener> listeners = new ArrayList<>();
    public SimpleContainer(int size) { this.size = size; items = NonNullList.withSize(size, ItemStack.EMPTY); }
    public void addListener(ContainerListener l) { listeners.add(l); }
    @Override public int getContainerSize() { return size; }
    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < size ? items.get(slot) : ItemStack.EMPTY; }
    public List<ItemStack> getItems() { return items; }
    @Override public ItemStack removeItem(int slot, int count) { ItemStack s = getItem(slot); if (s.isEmpty() || count <= 0) return ItemStack.EMPTY; ItemStack out = s.split(count); if (s.isEmpty()) items.set(slot, ItemStack.EMPTY); m_6596_(); return out; }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack s = getItem(slot); items.set(slot, ItemStack.EMPTY); return s; }
    /**
     * The count is cut only to the container's limit in this stub, unlike Minecraft's
     * SimpleContainer, which cuts it to the lesser of that limit and the stack's own maximum stack
     * size.
     */
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); if (!stack.isEmpty() && stack.getCount() > getMaxStackSize()) stack.setCount(getMaxStackSize()); m_6596_(); }
    @Override public void setChanged() { for (ContainerListener l : listeners) l.containerChanged(this); }
    @Override public boolean stillValid(Player player) { return true; }
    @Override public void clearContent() { items.clear(); m_6596_(); }
    /** Merges into matching stacks, then fills empty slots; returns what did not fit. */
    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (int i = 0; i < size && !rest.isEmpty(); i++) { ItemStack s = items.get(i); if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, rest)) { int n = Math.min(rest.getCount(), Math.min(getMaxStackSize(), s.getMaxStackSize()) - s.getCount()); if (n > 0) { s.grow(n); rest.shrink(n); } } }
        for (int i = 0; i < size && !rest.isEmpty(); i++) if (items.get(i).isEmpty()) { items.set(i, rest.copy()); rest.setCount(0); }
        if (rest.getCount() != stack.getCount()) m_6596_();
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }
    public boolean canAddItem(ItemStack stack) {
        for (ItemStack s : items) if (s.isEmpty() || ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) return true;
        return false;
    }
    /** Every stack in turn, without slot numbers; loading adds them back from the first slot on. */
    public ListTag createTag(HolderLookup.Provider registries) { ListTag l = new ListTag(); for (ItemStack s : items) if (!s.isEmpty()) l.add(s.save(registries)); return l; }
    public void fromTag(ListTag list, HolderLookup.Provider registries) { clearContent(); for (int i = 0; i < list.size(); i++) ItemStack.parse(registries, list.getCompound(i)).ifPresent(this::addItem); }
}
