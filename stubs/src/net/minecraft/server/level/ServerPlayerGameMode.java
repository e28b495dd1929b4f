// A stand-in for Minecraft's ServerPlayerGameMode, written for this project.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private final ServerPlayer player; private GameType mode = GameType.SURVIVAL;
    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
    public GameType getGameModeForPlayer() { return mode; }
    public boolean isCreative() { return mode.isCreative(); }
    /** Sets the mode and the abilities that go with it. */
    public boolean changeGameModeForPlayer(GameType m) {
        if (m == mode) return false; mode = m; var a = player.getAbilities();
        a.instabuild = m == GameType.CREATIVE; a.mayfly = a.invulnerable = m == GameType.CREATIVE || m == GameType.SPECTATOR; a.mayBuild = !m.isBlockPlacingRestricted();
        return true;
    }
}
