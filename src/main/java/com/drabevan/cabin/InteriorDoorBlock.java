/*
 * Extends the two-block door with STYLE and with a block entity that animates the swing. Opening
 * goes through the overridden setter, which calls the parent class, re-reads the state and updates
 * the lower half's DoorMotionEntity. Neighbour changes trigger the same update. While that entity
 * reports motion, the door collides as a full cube; otherwise the parent class collision applies.
 */
package com.drabevan.cabin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Two-block cabin door, drawn by an animated block-entity renderer.
 */
public final class InteriorDoorBlock extends DoorBlock implements EntityBlock {
	/**
	 * Adds STYLE at 0 to the parent's default state.
	 */
	public InteriorDoorBlock() { super(BlockBehaviour.Properties.m_60926_(Blocks.f_50166_), BlockSetType.f_271132_); m_49959_(m_49966_().m_61124_(InteriorBlock.STYLE, 0)); }
	@Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { super.m_7926_(builder); builder.m_61104_(InteriorBlock.STYLE); }
	@Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// The off-hand call is ignored, so one click toggles once.
		if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
		// Only the server flips OPEN; the client just reports the result.
		if (!level.f_46443_) m_153165_(player, level, state, pos, !state.m_61143_(f_52727_));
		return InteractionResult.m_19078_(level.f_46443_);
	}

	// Only the lower half carries the block entity that animates the door.
	@Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? new DoorMotionEntity(pos, state) : null; }
	/**
	 * Drawing is left to the animated block-entity renderer.
	 */
	@Override public RenderShape m_7514_(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }
	/**
	 * Both halves resolve to the lower position, where the only DoorMotionEntity lives; if no such
	 * entity is there, nothing happens.
	 */
	private static void motion(Level level, BlockPos pos, BlockState state) {
		BlockPos lower = state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();
		if (level.m_7702_(lower) instanceof DoorMotionEntity motion) motion.update();
	}
	/**
	 * Reads the state again after the parent class has written it; motion() uses it only to find
	 * the lower half.
	 */
	@Override public void m_153165_(Entity who, Level level, BlockState state, BlockPos pos, boolean open) { super.m_153165_(who, level, state, pos, open); motion(level, pos, level.m_8055_(pos)); }
	/**
	 * Skips the update when the position no longer holds this door after the parent class has run.
	 */
	@Override public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos other, boolean moving) { super.m_6861_(state,level,pos,block,other,moving); BlockState now = level.m_8055_(pos); if (now.m_60713_(this)) motion(level,pos,now); }
	@Override public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		BlockPos lower = state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();
		// During motion each half blocks its whole cube, even where the open or closed door would
		// leave a gap.
		return level.m_7702_(lower) instanceof DoorMotionEntity motion && motion.moving() ? Shapes.m_83144_() : super.m_5939_(state,level,pos,context);
	}
}
