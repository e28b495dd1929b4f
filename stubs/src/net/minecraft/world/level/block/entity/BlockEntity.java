// A stand-in for Minecraft's BlockEntity, written for this project. Saving and loading go
// through the 1.20.1 hooks (m_183515_, m_142466_), whose defaults reach the 1.21 ones.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class BlockEntity {
    private final BlockEntityType<?> type; protected final BlockPos worldPosition, f_58858_; private BlockState blockState; protected Level level, f_58857_; private boolean remove;
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; worldPosition = f_58858_ = pos.immutable(); blockState = state; }
    public BlockEntityType<?> getType() { return type; }
    public BlockEntityType<?> m_58903_() { return getType(); }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockPos m_58899_() { return getBlockPos(); }
    public BlockState getBlockState() { return blockState; }
    public BlockState m_58900_() { return getBlockState(); }
    public void setBlockState(BlockState state) { blockState = state; }
    public Level getLevel() { return level; }
    public Level m_58904_() { return getLevel(); }
    public void setLevel(Level level) { this.level = f_58857_ = level; }
    public boolean hasLevel() { return level != null; }
    /** The stand-in keeps every chunk loaded and saves none, so there is nothing to mark. */
    public void setChanged() {}
    public void m_6596_() { setChanged(); }
    public boolean isRemoved() { return remove; }
    public void setRemoved() { remove = true; }
    /** Forge's hook: the block entity has joined its level. */
    public void onLoad() {}
    /** Forge's: the box within which a renderer draws the block entity, its own cell by default. */
    public AABB getRenderBoundingBox() { return new AABB(worldPosition); }
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {}
    /** The 1.20.1 load. */
    public void m_142466_(CompoundTag tag) { loadAdditional(tag, RegistryAccess.EMPTY); }
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {}
    /** The 1.20.1 saveAdditional. */
    protected void m_183515_(CompoundTag tag) { saveAdditional(tag, RegistryAccess.EMPTY); }
    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) { CompoundTag t = new CompoundTag(); m_183515_(t); return t; }
    /** The 1.20.1 form. */
    public CompoundTag saveWithoutMetadata() { return saveWithoutMetadata(RegistryAccess.EMPTY); }
    public CompoundTag m_187482_() { return saveWithoutMetadata(); }
    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) { m_142466_(tag); }
    /** What a client is told of the block entity: nothing, unless a subclass says. */
    public CompoundTag getUpdateTag() { return new CompoundTag(); }
    public CompoundTag m_5995_() { return getUpdateTag(); }
    /** The packet that carries the update tag to clients; none, unless a subclass makes one. */
    public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
    public Packet<ClientGamePacketListener> m_58483_() { return getUpdatePacket(); }
    /** A block event (Level.blockEvent) its block passed on; true if handled. */
    public boolean triggerEvent(int id, int param) { return false; }
    public boolean m_7531_(int id, int param) { return triggerEvent(id, param); }
}
