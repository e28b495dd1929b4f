/*
 * Block entity for the interior clock; it binds to the registered clock type and holds no state of
 * its own.
 */
package com.drabevan.cabin;

import com.drabevan.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class InteriorClockEntity extends BlockEntity {
	public InteriorClockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.INTERIOR_CLOCK.get(), pos, state); }
}
