// A stand-in for Minecraft's ServerPlayer, written for this project: the messages it is shown are
// kept for a run to read; menus opened on it set its containerMenu, which it checks and sends
// (broadcastChanges) each tick.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public record Message(Component text, boolean actionBar) {}
    public final MinecraftServer server, f_8924_; public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final List<Message> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) { super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name); this.server = f_8924_ = server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public ServerLevel m_284548_() { return serverLevel(); }
    @Override public boolean isCreative() { return gameMode.isCreative(); }
    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == net.minecraft.world.level.GameType.SPECTATOR; }
    public boolean setGameMode(net.minecraft.world.level.GameType mode) { return gameMode.changeGameModeForPlayer(mode); }
    @Override public void displayClientMessage(Component message, boolean actionBar) { messages.add(new Message(message, actionBar)); }
    public void sendSystemMessage(Component message) { displayClientMessage(message, false); }
    /** What this player was shown, oldest first. */
    public List<Message> messages() { return messages; }
    @Override public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = containerMenu = menu; return OptionalInt.of(containerCounter);
    }
    /** Checks the open menu each tick, closing it once it is no longer valid. */
    @Override public void tick() { super.tick(); if (containerMenu != inventoryMenu && !containerMenu.m_6875_(this)) closeContainer(); containerMenu.m_38946_(); }
    /** Closes the client's copy of the menu too. */
    @Override public void closeContainer() { AbstractContainerMenu open = containerMenu; super.closeContainer(); open.closeRemote(); }
    public void teleportTo(ServerLevel to, double x, double y, double z, float yaw, float pitch) {
        if (to != level()) changeLevel(to, x, y, z); else { stopRiding(); teleportTo(x, y, z); }
        setYRot(yaw); setXRot(pitch); setOldPosAndRot();
    }
    public void m_8999_(ServerLevel to, double x, double y, double z, float yaw, float pitch) { teleportTo(to, x, y, z, yaw, pitch); }
}
