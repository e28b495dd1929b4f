/*
 * Barrel-based storage that adds STYLE, its own block entity and an optional low outline.
 * Placement keeps the barrel setup but sets the facing to a horizontal direction back toward the
 * player, which the low outline turns with InteriorBlock.rotateShape.
 */
package com.drabevan.cabin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Styled barrel-based storage; the low variant has a smaller shape. */
public final class InteriorStorageBlock extends BarrelBlock {
	/**
	 * Chooses the low outline; the no-argument constructor gives the full-size barrel shape.
	 */
	private final boolean low;

	public InteriorStorageBlock() { this(false); }
	public InteriorStorageBlock(boolean low) { super(BlockBehaviour.Properties.m_60926_(Blocks.f_50618_).m_60978_(3f).m_60955_()); this.low = low; m_49959_(m_49966_().m_61124_(InteriorBlock.STYLE, 0)); }

	/**
	 * Example: facing south gives two quarter turns, and (2,0,2,14,10,15) becomes
	 * (2,0,1,14,10,14), moving the one-pixel gap to the other z side.
	 */
	@Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return low ? InteriorBlock.rotateShape(Block.m_49796_(2,0,2,14,10,15), state.m_61143_(f_49042_)) : super.m_5940_(state, level, pos, context); }
	@Override protected void m_7926_(StateDefinition.Builder<Block,BlockState> builder) { super.m_7926_(builder); builder.m_61104_(InteriorBlock.STYLE); }
	@Override public BlockState m_5573_(BlockPlaceContext context) { return super.m_5573_(context).m_61124_(f_49042_, context.m_8125_().m_122424_()); }
	@Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new InteriorStorageEntity(pos, state); }
}
