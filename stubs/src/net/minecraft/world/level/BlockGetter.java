// A stand-in for Minecraft's BlockGetter, written for this project.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/**
 * Looks up the block state, fluid state and block entity at a position.
 */
public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);
    default BlockState m_8055_(BlockPos pos) { return getBlockState(pos); }
    FluidState getFluidState(BlockPos pos);
    default FluidState m_6425_(BlockPos pos) { return getFluidState(pos); }
    BlockEntity getBlockEntity(BlockPos pos);
    default BlockEntity m_7702_(BlockPos pos) { return getBlockEntity(pos); }
}
