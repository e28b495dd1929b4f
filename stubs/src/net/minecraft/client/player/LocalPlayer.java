// A stand-in for Minecraft's LocalPlayer, written for this project: the client's player, whose
// closed menus close on its server player in the same process too.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraftforge.server.ServerLifecycleHooks;

public class LocalPlayer extends AbstractClientPlayer {
    private GameType gameMode = GameType.SURVIVAL;

    public LocalPlayer(ClientLevel level, UUID id, String name) { super(level, id, name); }

    public void setGameMode(GameType mode) { gameMode = mode; }

    public GameType gameMode() { return gameMode; }

    @Override public boolean isCreative() { return gameMode.isCreative(); }

    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    /** Closes the menu here, then, as the close-container packet does, the server player's menu of the same id. */
    @Override public void closeContainer() {
        AbstractContainerMenu open = containerMenu;
        super.closeContainer();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer player = open == inventoryMenu || server == null ? null : server.getPlayerList().getPlayer(getUUID());
        if (player != null && player.containerMenu != player.inventoryMenu && player.containerMenu.containerId == open.containerId) player.closeContainer();
    }
}
