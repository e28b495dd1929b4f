// A stand-in for Forge's IContainerFactory, written for this project: a menu made from the window id,
// the player's inventory and the extra data; without data it is given none (null).
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {
    T create(int windowId, Inventory inv, FriendlyByteBuf data);
    @Override default T create(int windowId, Inventory inv) { return create(windowId, inv, null); }
}
