/*
 * Gives the CLOCK kind of the shared interior block a block entity. It keeps the wall-plate
 * outline, empty collision and facing handling.
 */
package com.drabevan.cabin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Clock dressing backed by a block entity. */
public final class InteriorClockBlock extends InteriorBlock implements EntityBlock {
	public InteriorClockBlock() { super(InteriorBlock.Kind.CLOCK); }

	@Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new InteriorClockEntity(pos, state); }
}
