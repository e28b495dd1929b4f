// A stand-in for Minecraft's ServerPlayerGameMode, written for this project.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private final ServerPlayer player; private GameType mode = GameType.SURVIVAL;
    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
    public GameType getGameModeForPlayer() { return mode; }
    public boolean isCreative() { return mode.isCreative(); }
    /** Breaks the block as the player's left click does: refused for unbreakable blocks outside creative and when the break event is canceled. */
    public boolean destroyBlock(net.minecraft.core.BlockPos pos) {
        var level = player.serverLevel(); var state = level.getBlockState(pos);
        if (state.isAir() || !isCreative() && state.getDestroySpeed(level, pos) < 0) return false;
        if (net.minecraftforge.common.ForgeHooks.onBlockBreakEvent(level, mode, player, pos) < 0) return false;
        return level.destroyBlock(pos, !isCreative(), player);
    }
    /** Sets the mode and the abilities that go with it. */
    public boolean changeGameModeForPlayer(GameType m) {
        if (m == mode) return false; mode = m; var a = player.getAbilities();
        a.instabuild = a.f_35937_ = m == GameType.CREATIVE; a.mayfly = a.invulnerable = m == GameType.CREATIVE || m == GameType.SPECTATOR; a.mayBuild = !m.isBlockPlacingRestricted();
        return true;
    }
}
