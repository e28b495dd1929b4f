// A stand-in for Minecraft's ClientboundBlockEntityDataPacket, written for this project: a block
// entity's type as it reports it (m_58903_) and update tag (m_5995_, which reaches getUpdateTag),
// for a client's copy of it.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public record ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag) implements Packet<ClientGamePacketListener> {
    public static ClientboundBlockEntityDataPacket create(BlockEntity be) { return new ClientboundBlockEntityDataPacket(be.getBlockPos(), be.m_58903_(), be.m_5995_()); }
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) { return create(be); }
}
