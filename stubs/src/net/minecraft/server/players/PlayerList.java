// A stand-in for Minecraft's PlayerList, written for this project.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server; private final List<ServerPlayer> players = new ArrayList<>();
    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }
    public ServerPlayer getPlayer(UUID id) { for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p; return null; }
    public ServerPlayer m_11259_(UUID id) { return getPlayer(id); }
    public ServerPlayer getPlayerByName(String name) { for (ServerPlayer p : players) if (p.getScoreboardName().equals(name)) return p; return null; }
    public int getPlayerCount() { return players.size(); }
    /** Joins the player to the game in its level, at the level's spawn unless it was placed. */
    public void placeNewPlayer(ServerPlayer p) { players.add(p); p.level().addFreshEntity(p); }
    public void remove(ServerPlayer p) { players.remove(p); p.stopRiding(); p.setRemoved(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER); }
}
