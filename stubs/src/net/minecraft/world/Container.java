// A stand-in for Minecraft's Container, written for this project. Hooks with two names (m_6596_
// setChanged, m_7013_ canPlaceItem): the stand-in calls the SRG one, whose default calls the Mojang one.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container extends Clearable {
    int getContainerSize();
    default int m_6643_() { return getContainerSize(); }
    boolean isEmpty();
    default boolean m_7983_() { return isEmpty(); }
    ItemStack getItem(int slot);
    default ItemStack m_8020_(int slot) { return getItem(slot); }
    ItemStack removeItem(int slot, int count);
    default ItemStack m_7407_(int slot, int count) { return removeItem(slot, count); }
    ItemStack removeItemNoUpdate(int slot);
    default ItemStack m_8016_(int slot) { return removeItemNoUpdate(slot); }
    void setItem(int slot, ItemStack stack);
    default void m_6836_(int slot, ItemStack stack) { setItem(slot, stack); }
    void setChanged();
    default void m_6596_() { setChanged(); }
    boolean stillValid(Player player);
    default int getMaxStackSize() { return 99; }
    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
    default boolean m_7013_(int slot, ItemStack stack) { return canPlaceItem(slot, stack); }
    default void startOpen(Player player) {}
    default void stopOpen(Player player) {}
}
