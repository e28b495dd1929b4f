// A stand-in for Minecraft's LevelAccessor, written for this project: a level's server and its
// scheduled ticks, as a block's shape update sees them.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public interface LevelAccessor extends LevelReader {
    MinecraftServer getServer();
    default MinecraftServer m_7654_() { return getServer(); }
    /** Asks for the block's tick at pos, delay ticks from now. */
    void scheduleTick(BlockPos pos, Block block, int delay);
    default void m_186460_(BlockPos pos, Block block, int delay) { scheduleTick(pos, block, delay); }
    void scheduleTick(BlockPos pos, Fluid fluid, int delay);
    default void m_186469_(BlockPos pos, Fluid fluid, int delay) { scheduleTick(pos, fluid, delay); }
}
