// A stand-in for Minecraft's Slot, written for this project.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container; private final int slot; public int index; public final int x, y;
    public Slot(Container container, int slot, int x, int y) { this.container = container; this.slot = slot; this.x = x; this.y = y; }
    public int getContainerSlot() { return slot; }
    public ItemStack getItem() { return container.getItem(slot); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    public void set(ItemStack s) { container.setItem(slot, s); setChanged(); }
    public void setByPlayer(ItemStack s) { set(s); }
    public void setChanged() { container.setChanged(); }
    public boolean mayPlace(ItemStack s) { return container.canPlaceItem(slot, s); }
    public boolean mayPickup(Player p) { return true; }
    public int getMaxStackSize() { return container.getMaxStackSize(); }
    public ItemStack remove(int n) { return container.removeItem(slot, n); }
}
