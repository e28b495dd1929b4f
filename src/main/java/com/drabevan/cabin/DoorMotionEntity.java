/*
 * Feeds a door's DoorBlock.f_52727_ value and the current game time into a MechanicalMotion, so
 * callers can ask how far the door has moved and whether it is still moving.
 */
package com.drabevan.cabin;

import com.drabevan.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class DoorMotionEntity extends BlockEntity {
	private final MechanicalMotion motion = new MechanicalMotion(8);

	public DoorMotionEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.DOOR_MOTION.get(), pos, state);
	}

	@Override
	public void onLoad() {
		super.onLoad();
		// Seeds the motion with the door's value and the game time at load; update then passes
		// each later value in.
		motion.reset(m_58900_().m_61143_(DoorBlock.f_52727_), f_58857_.m_46467_());
	}

	public void update() {
		if (f_58857_ != null) {
			motion.update(m_58900_().m_61143_(DoorBlock.f_52727_), f_58857_.m_46467_());
		}
	}

	public float amount(float partial) {
		// Both queries call update first, so a state change made since the last query is taken
		// into account before reading.
		update();
		return f_58857_ == null ? 0.0f : motion.amount(f_58857_.m_46467_(), partial);
	}

	public boolean moving() {
		update();
		return f_58857_ != null && motion.moving(f_58857_.m_46467_());
	}

	@Override
	public AABB getRenderBoundingBox() {
		return new AABB(f_58858_).m_82400_(1.0).m_82363_(0.0, 1.0, 0.0);
	}
}
