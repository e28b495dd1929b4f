/*
 * Provides the invisible mount that CabinSeatBlock spawns and a player rides while seated. place
 * sets its position and yaw from the seat block. Each server tick removes it once it has no rider
 * or its block is no longer a seat, and on dismount it looks for a standing spot beside the seat.
 * It keeps no data and is never saved, so a fresh one is made each time someone sits.
 */
package com.drabevan.cabin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/** Invisible, gravity-free mount placed on a seat block; it is removed once
 *  it is empty or the seat block is gone. */
public final class CabinSeatEntity extends Entity {
    public CabinSeatEntity(EntityType<? extends CabinSeatEntity> type, Level level) {
        super(type, level);
        // No physics, no gravity and invisible, so it stays where place puts it.
        this.f_19794_ = true;
        this.m_20242_(true);
        this.m_6842_(true);
    }

    public void place(BlockPos pos, BlockState state) {
        InteriorBlock.Kind kind = ((InteriorBlock) state.m_60734_()).kind;
        // Chairs and benches sit at half a block, other seats at 9/16; e.g. a sofa at y 64 puts
        // the seat at 64.5625, which still lies in block 64, so the tick check finds the seat
        // block.
        double height = kind == InteriorBlock.Kind.CHAIR || kind == InteriorBlock.Kind.BENCH ? 0.5 : 0.5625;
        m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + height, pos.m_123343_() + 0.5);
        m_146922_(state.m_61143_(InteriorBlock.FACING).m_122435_());
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) {}
    @Override protected void m_7380_(CompoundTag tag) {}
    @Override public boolean m_142391_() { return false; }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The spawn packet comes from Forge so clients can create this modded entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Server side only: with no rider, or no seat block at its position, it drops any rider
        // and removes itself.
        if (!m_9236_().f_46443_ && (m_20197_().isEmpty()
            || !(m_9236_().m_8055_(m_20183_()).m_60734_() instanceof CabinSeatBlock))) {
            m_20153_();
            m_146870_();
        }
    }

    @Override protected boolean m_7310_(Entity passenger) {
        // Only players, and only one at a time.
        return passenger instanceof Player && m_20197_().isEmpty();
    }

    @Override
    protected void m_19956_(Entity passenger, MoveFunction move) {
        // Keeps the rider at the seat's position, raised by the rider's own riding offset.
        if (m_20363_(passenger))
            move.m_20372_(passenger, m_20185_(), m_20186_() + passenger.m_6049_(), m_20189_());
    }

    @Override
    public Vec3 m_7688_(LivingEntity passenger) {
        BlockPos seat = m_20183_();
        BlockState state = m_9236_().m_8055_(seat);
        Direction front = state.m_61138_(InteriorBlock.FACING)
            ? state.m_61143_(InteriorBlock.FACING) : Direction.NORTH;
        // Tries the front, then both sides, then the back. A spot needs a sturdy top on the block
        // below and room for the rider's standing box; if none qualifies, the rider stands on top
        // of the seat block.
        for (Direction side : new Direction[] {front, front.m_122427_(), front.m_122428_(), front.m_122424_()}) {
            BlockPos pos = seat.m_121945_(side);
            Vec3 at = Vec3.m_82539_(pos);
            if (m_9236_().m_8055_(pos.m_7495_()).m_60783_(m_9236_(), pos.m_7495_(), Direction.UP)
                && m_9236_().m_45756_(passenger, passenger.m_6972_(Pose.STANDING).m_20393_(at)))
                return at;
        }
        return Vec3.m_82539_(seat.m_7494_());
    }
}
