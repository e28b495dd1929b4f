/*
 * Defines a stove block that keeps SmokerBlock behaviour with properties copied from
 * Blocks.f_50619_, adds InteriorBlock.STYLE to its state and creates a GalleyStoveEntity as its
 * block entity. Its ticker runs the furnace tick only when level.f_46443_ is false.
 */
package com.drabevan.cabin;

import com.drabevan.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SmokerBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public final class GalleyStoveBlock extends SmokerBlock {

    public GalleyStoveBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50619_).m_60955_());
        m_49959_(m_49966_().m_61124_(InteriorBlock.STYLE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // STYLE is added after the inherited properties so the constructor can set its default of
        // 0.
        builder.m_61104_(InteriorBlock.STYLE);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GalleyStoveEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // No ticker is returned when level.f_46443_ is true; otherwise m_152132_ receives both the
        // requested type and GALLEY_STOVE, and the lambda forwards each tick to
        // AbstractFurnaceBlockEntity.m_155013_.
        return level.f_46443_ ? null : m_152132_(type, ModBlockEntities.GALLEY_STOVE.get(),
            (world, pos, blockState, stove) -> AbstractFurnaceBlockEntity.m_155013_(world, pos,
                blockState, stove));
    }
}
