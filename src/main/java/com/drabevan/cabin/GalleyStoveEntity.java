/*
 * Block entity for the stove that keeps all SmokerBlockEntity behaviour but reports the registered
 * GALLEY_STOVE type and takes its name from the key block.drabevan.galley_stove.
 */
package com.drabevan.cabin;

import com.drabevan.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.SmokerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class GalleyStoveEntity extends SmokerBlockEntity {

    public GalleyStoveEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /**
     * Reporting GALLEY_STOVE keeps this entity matched with the type that GalleyStoveBlock passes
     * to m_152132_.
     */
    @Override
    public BlockEntityType<?> m_58903_() {
        return ModBlockEntities.GALLEY_STOVE.get();
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("block.drabevan.galley_stove");
    }
}
