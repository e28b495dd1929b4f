// A stand-in for Minecraft's LocalPlayer, written for this project: the client's player, whose
// closed menus close on its server player in the same process too, and whose messages are kept in a
// list a run can read, as the server player's are.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraftforge.server.ServerLifecycleHooks;

public class LocalPlayer extends AbstractClientPlayer {
    private GameType gameMode = GameType.SURVIVAL;
    private final List<ServerPlayer.Message> messages = new ArrayList<>();

    public LocalPlayer(ClientLevel level, UUID id, String name) { super(level, id, name); }

    public void setGameMode(GameType mode) { gameMode = mode; }

    public GameType gameMode() { return gameMode; }

    @Override public boolean isCreative() { return gameMode.isCreative(); }

    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    @Override public void displayClientMessage(Component message, boolean actionBar) { messages.add(new ServerPlayer.Message(message, actionBar)); }

    public List<ServerPlayer.Message> messages() { return messages; }

    /** Closes the menu here, then, as the close-container packet does, the server player's menu of the same id. */
    @Override public void closeContainer() {
        AbstractContainerMenu open = containerMenu;
        super.closeContainer();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer player = open == inventoryMenu || server == null ? null : server.getPlayerList().getPlayer(getUUID());
        if (player != null && player.containerMenu != player.inventoryMenu && player.containerMenu.containerId == open.containerId) player.closeContainer();
    }
}
