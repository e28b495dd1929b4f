// A stand-in for Minecraft's MenuProvider, written for this project. Both its members are hooks with
// two names (m_5446_ getDisplayName, m_7208_ createMenu): the stand-in calls the SRG one, and a
// provider writes either.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    default Component getDisplayName() { return m_5446_(); }
    default Component m_5446_() { return getDisplayName(); }
    @Override default AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) { return m_7208_(id, inventory, player); }
    @Override default AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) { return createMenu(id, inventory, player); }
}
