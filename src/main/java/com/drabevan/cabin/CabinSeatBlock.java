/*
 * Lets a player sit on a seat block by spawning a CabinSeatEntity at it and mounting the player,
 * and drops the block's collision for that rider so the seat does not push them out.
 */
package com.drabevan.cabin;

import com.drabevan.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A seat block that players sit on by riding an invisible
 *  {@link CabinSeatEntity}; the seat has no collision for its rider. */
public final class CabinSeatBlock extends InteriorBlock {
    public CabinSeatBlock(Kind kind) { super(kind); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Offhand clicks, spectators, sneaking players and players already riding fall through to
        // normal handling.
        if (hand != InteractionHand.MAIN_HAND || player.m_5833_()
            || player.m_6144_() || player.m_20159_()) return InteractionResult.PASS;
        if (!level.f_46443_) {
            // A seat entity with a rider inside this block's box means the seat is taken, so the
            // click is consumed without seating anyone.
            if (!level.m_6443_(CabinSeatEntity.class, new AABB(pos),
                    occupied -> !occupied.m_20197_().isEmpty()).isEmpty())
                return InteractionResult.CONSUME;

            CabinSeatEntity seat = ModEntities.CABIN_SEAT.get().m_20615_(level);
            seat.place(pos, state);
            level.m_7967_(seat);
            // Mounting is forced; if it still fails, the new seat is removed at once, otherwise
            // the player's body and head turn to the seat's facing.
            if (!player.m_7998_(seat, true)) {
                seat.m_146870_();
            } else {
                player.m_146922_(state.m_61143_(FACING).m_122435_());
                player.m_5616_(player.m_146908_());
            }
        }
        // Success on the client, consume on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos,
                              CollisionContext context) {
        // The shape is empty only for an entity riding a seat whose block position is this block;
        // everyone else collides normally.
        if (context instanceof EntityCollisionContext entityContext
            && entityContext.m_193113_() != null
            && entityContext.m_193113_().m_20202_() instanceof CabinSeatEntity seat
            && seat.m_20183_().equals(pos))
            return Shapes.m_83040_();
        return super.m_5939_(state, level, pos, context);
    }
}
