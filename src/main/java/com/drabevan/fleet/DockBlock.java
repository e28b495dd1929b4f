/*
 * A block that, when a player uses it with an empty hand, finds the submarine nearest its centre
 * within 24 blocks. It flips that submarine's HOLD state, calls stopControls on it and shows the
 * player the new state as ON or OFF above the hotbar. The search and the toggle happen only on the
 * server.
 */
package com.drabevan.fleet;

import com.mojang.serialization.MapCodec;
import com.drabevan.entity.SubmarineEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public final class DockBlock extends Block {

    @Override
    protected MapCodec<? extends Block> codec() {
        // The codec ignores its argument and builds a DockBlock with the fixed properties from the
        // constructor.
        return simpleCodec(p -> new DockBlock());
    }

    public DockBlock() {
        super(BlockBehaviour.Properties.of()
                .strength(4.0F)
                .requiresCorrectToolForDrops());
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level,
                                            BlockPos pos, Player player,
                                            BlockHitResult hit) {
        if (level.isClientSide) {
            // The client only reports success and does no search.
            return InteractionResult.SUCCESS;
        }
        SubmarineEntity nearest = null;
        double best = Double.MAX_VALUE;
        // The search box is the block's cube grown by 24 blocks each way. Squared distances to the
        // block centre pick the nearest submarine, and on a tie the submarine listed first is
        // kept.
        for (SubmarineEntity s : level.getEntitiesOfClass(SubmarineEntity.class,
                new AABB(pos).inflate(24.0))) {
            double d = s.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
            if (d < best) {
                best = d;
                nearest = s;
            }
        }
        if (nearest != null) {
            nearest.toggle(SubmarineEntity.HOLD);
            nearest.stopControls();
            // state(HOLD) is read after toggle, so the message shows the new value.
            player.displayClientMessage(Component.translatable(
                    "message.drabevan.dock",
                    nearest.state(SubmarineEntity.HOLD) ? "ON" : "OFF"), true);
        }
        // Returned on the server whether or not a submarine was found.
        return InteractionResult.CONSUME;
    }
}
