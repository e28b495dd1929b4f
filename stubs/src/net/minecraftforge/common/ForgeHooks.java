// A stand-in for Forge's ForgeHooks, written for this project.
package net.minecraftforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.BlockEvent;

public final class ForgeHooks {
    /** Posts the break event; -1 when it was canceled (or the mode may not break), else the experience to drop (0). */
    public static int onBlockBreakEvent(Level level, GameType mode, ServerPlayer player, BlockPos pos) {
        if (mode.isBlockPlacingRestricted()) return -1;
        return MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player)) ? -1 : 0;
    }
    private ForgeHooks() {}
}
