/*
 * Barrel block entity that keeps barrel storage and reports the registered interior storage type,
 * naming itself after its block. A ten-tick MechanicalMotion follows the barrel's open property
 * against world time. onLoad snaps it to rest, and doorAmount feeds in the latest state and
 * returns the eased amount.
 */
package com.drabevan.cabin;

import com.drabevan.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class InteriorStorageEntity extends BarrelBlockEntity {
	private final MechanicalMotion motion = new MechanicalMotion(10);
	public InteriorStorageEntity(BlockPos pos, BlockState state) { super(pos, state); }
	@Override protected Component m_6820_() { return Component.m_237115_(m_58900_().m_60734_().m_7705_()); }
	@Override public BlockEntityType<?> m_58903_() { return ModBlockEntities.INTERIOR_STORAGE.get(); }
	/**
	 * Starts with the animation already finished, so a barrel that is open when loaded shows fully
	 * open instead of swinging.
	 */
	@Override public void onLoad() { super.onLoad(); motion.reset(m_58900_().m_61143_(BarrelBlock.f_49043_), f_58857_.m_46467_()); }
	/**
	 * Returns 0 with no level. Otherwise it records any change of the open property at the current
	 * tick before evaluating the curve.
	 */
	public float doorAmount(float partialTick) { if (f_58857_ == null) return 0; motion.update(m_58900_().m_61143_(BarrelBlock.f_49043_), f_58857_.m_46467_()); return motion.amount(f_58857_.m_46467_(),partialTick); }
	/**
	 * The render box is the block cube grown by one block on every side, three blocks wide.
	 */
	@Override public AABB getRenderBoundingBox() { return new AABB(f_58858_).m_82400_(1); }
}
