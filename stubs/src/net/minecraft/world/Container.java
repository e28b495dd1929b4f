// A stand-in for Minecraft's Container, written for this project.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    default int m_6643_() { return getContainerSize(); }
    boolean isEmpty();
    ItemStack getItem(int slot);
    default ItemStack m_8020_(int slot) { return getItem(slot); }
    ItemStack removeItem(int slot, int count);
    default ItemStack m_7407_(int slot, int count) { return removeItem(slot, count); }
    ItemStack removeItemNoUpdate(int slot);
    void setItem(int slot, ItemStack stack);
    void setChanged();
    default void m_6596_() { setChanged(); }
    boolean stillValid(Player player);
    void clearContent();
    default int getMaxStackSize() { return 99; }
    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
    default void startOpen(Player player) {}
    default void stopOpen(Player player) {}
}
