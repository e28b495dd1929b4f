// A stand-in for Minecraft's MenuConstructor, written for this project.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface MenuConstructor {
    AbstractContainerMenu createMenu(int id, Inventory inventory, Player player);
    default AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) { return createMenu(id, inventory, player); }
}
