/*
 * Defines a berth that keeps BedBlock behaviour with the colour CYAN and properties copied from
 * Blocks.f_50023_. It adds InteriorBlock.STYLE to its state, widens its shape with corner posts,
 * renders as a plain model and creates no block entity.
 */
package com.drabevan.cabin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class InteriorBerthBlock extends BedBlock {

    public InteriorBerthBlock() {
        super(DyeColor.CYAN, BlockBehaviour.Properties.m_60926_(Blocks.f_50023_));
        m_49959_(m_49966_().m_61124_(InteriorBlock.STYLE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(InteriorBlock.STYLE);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos,
                              CollisionContext context) {
        // Joins the inherited shape with four posts, each one unit square and the full 16 units
        // tall and inset half a unit from a corner; for example, the first post spans x and z from
        // 0.5 to 1.5.
        return Shapes.m_83124_(super.m_5940_(state, level, pos, context),
            Block.m_49796_(0.5D, 0.0D, 0.5D, 1.5D, 16.0D, 1.5D),
            Block.m_49796_(14.5D, 0.0D, 0.5D, 15.5D, 16.0D, 1.5D),
            Block.m_49796_(0.5D, 0.0D, 14.5D, 1.5D, 16.0D, 15.5D),
            Block.m_49796_(14.5D, 0.0D, 14.5D, 15.5D, 16.0D, 15.5D));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // MODEL makes the block render from its block model.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Returns null for every position and state, so no block entity is ever created for this
        // block.
        return null;
    }
}
