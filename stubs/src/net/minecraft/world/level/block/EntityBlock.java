// A stand-in for Minecraft's EntityBlock, written for this project. The level asks m_142194_ and
// m_142354_, whose defaults reach the Mojang-named members.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public interface EntityBlock {
    /** The block entity for a new block in this state; none (null) for a state that keeps none. */
    default BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }
    default BlockEntity m_142194_(BlockPos pos, BlockState state) { return newBlockEntity(pos, state); }
    default <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) { return null; }
    default <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) { return getTicker(level, state, type); }
}
