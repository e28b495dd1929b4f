// A stand-in for Minecraft's LevelReader, written for this project: a BlockGetter that can tell
// an empty cell.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    boolean isEmptyBlock(BlockPos pos);
    default boolean m_46859_(BlockPos pos) { return isEmptyBlock(pos); }
}
