// A stand-in for Minecraft's TransientCraftingContainer, written for this project: the grid of a
// crafting menu, which tells the menu each time its items change.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
    private final AbstractContainerMenu menu; private final int width, height; private final NonNullList<ItemStack> items;
    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) { this(menu, width, height, NonNullList.withSize(width * height, ItemStack.EMPTY)); }
    /** A grid over the given items; a null menu hears nothing. */
    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height, NonNullList<ItemStack> items) { this.menu = menu; this.width = width; this.height = height; this.items = items; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public List<ItemStack> getItems() { return List.copyOf(items); }
    @Override public int getContainerSize() { return items.size(); }
    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    /**
     * A negative slot gives EMPTY in this stub, unlike Minecraft, whose list lookup throws; a slot
     * past the end gives EMPTY in both.
     */
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }
    @Override public ItemStack removeItem(int slot, int count) { ItemStack s = getItem(slot); if (s.isEmpty() || count <= 0) return ItemStack.EMPTY; ItemStack out = s.split(count); if (s.isEmpty()) items.set(slot, ItemStack.EMPTY); changed(); return out; }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack s = getItem(slot); items.set(slot, ItemStack.EMPTY); return s; }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); changed(); }
    @Override public void setChanged() {}
    @Override public boolean stillValid(Player player) { return true; }
    @Override public void clearContent() { items.clear(); }
    private void changed() { if (menu != null) menu.slotsChanged(this); }
}
