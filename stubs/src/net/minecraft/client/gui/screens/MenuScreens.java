// A stand-in for Minecraft's MenuScreens, written for this project: the screen each menu type opens
// on the client, and the client's side of a menu the server opened for the client's player.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    /** A menu type has one screen; a second registration for it is refused. */
    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        if (SCREENS.putIfAbsent(type, factory) != null) throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
    }

    /**
     * The client's player takes the menu's copy, made by its type from the window id, the player's
     * inventory and the extra data the server wrote, as its container; the screen registered for
     * the type, if there is one, opens on it with the title. Returns the copy.
     */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> T create(MenuType<T> type, Minecraft mc, int id, Component title, FriendlyByteBuf data) {
        Inventory inventory = mc.player.getInventory();
        T menu = type.create(id, inventory, data);
        mc.player.f_36096_ = mc.player.containerMenu = menu;
        ScreenConstructor<T, ?> screen = (ScreenConstructor<T, ?>) SCREENS.get(type);
        if (screen != null) mc.setScreen(screen.create(menu, inventory, title));
        return menu;
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> { U create(T menu, Inventory inventory, Component title); }
}
