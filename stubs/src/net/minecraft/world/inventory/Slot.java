// A stand-in for Minecraft's Slot, written for this project: one place of a container in a menu.
// Hooks with two names (m_5857_ mayPlace, m_8010_ mayPickup, m_6641_ getMaxStackSize): the stand-in
// calls the SRG one, whose default calls the Mojang one.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container; private final int slot; public int index; public final int x, y, f_40220_, f_40221_;
    public Slot(Container container, int slot, int x, int y) { this.container = container; this.slot = slot; this.x = f_40220_ = x; this.y = f_40221_ = y; }
    public int getContainerSlot() { return slot; }
    public ItemStack getItem() { return container.getItem(slot); }
    public ItemStack m_7993_() { return getItem(); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    public boolean m_6657_() { return hasItem(); }
    public void set(ItemStack s) { container.setItem(slot, s); setChanged(); }
    public void m_5852_(ItemStack s) { set(s); }
    public void setByPlayer(ItemStack s) { set(s); }
    public void setChanged() { container.m_6596_(); }
    public void m_6654_() { setChanged(); }
    public boolean mayPlace(ItemStack s) { return container.m_7013_(slot, s); }
    public boolean m_5857_(ItemStack s) { return mayPlace(s); }
    public boolean mayPickup(Player p) { return true; }
    public boolean m_8010_(Player p) { return mayPickup(p); }
    public int getMaxStackSize() { return container.getMaxStackSize(); }
    public int m_6641_() { return getMaxStackSize(); }
    public ItemStack remove(int n) { return container.removeItem(slot, n); }
    /** After a player took the stack out of this slot. */
    public void onTake(Player player, ItemStack stack) { setChanged(); }
    public void m_142406_(Player player, ItemStack stack) { onTake(player, stack); }
}
