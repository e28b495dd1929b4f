// A stand-in for Minecraft's MultiPlayerGameMode, written for this project: the client's player
// acting on the server, here the server's player of the client's player in the same process.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Presses the button of the menu open under that id on the server, which then sends its changes. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || minecraft.player == null) return;
        ServerPlayer player = server.getPlayerList().getPlayer(minecraft.player.getUUID());
        if (player == null) return;
        AbstractContainerMenu menu = player.containerMenu;
        if (menu.containerId != containerId || !menu.m_6875_(player)) return;
        if (menu.m_6366_(player, buttonId)) menu.m_38946_();
    }

    public void m_105208_(int containerId, int buttonId) { handleInventoryButtonClick(containerId, buttonId); }
}
