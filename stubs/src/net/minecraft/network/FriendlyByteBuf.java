// A stand-in for Minecraft's FriendlyByteBuf, written for this project, on Netty's buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * Wraps a Netty ByteBuf rather than extending it as Minecraft's class does, and writeUtf and
 * readUtf check no length limit, where Minecraft's cap strings at 32767 characters.
 */
public class FriendlyByteBuf {
    private final ByteBuf buf;
    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }
    public FriendlyByteBuf() { this(Unpooled.buffer()); }
    public ByteBuf unwrap() { return buf; }
    public int readableBytes() { return buf.readableBytes(); }
    public FriendlyByteBuf writeByte(int v) { buf.writeByte(v); return this; }
    public byte readByte() { return buf.readByte(); }
    public short readUnsignedByte() { return buf.readUnsignedByte(); }
    public FriendlyByteBuf writeShort(int v) { buf.writeShort(v); return this; }
    public short readShort() { return buf.readShort(); }
    public int readUnsignedShort() { return buf.readUnsignedShort(); }
    public FriendlyByteBuf writeInt(int v) { buf.writeInt(v); return this; }
    public int readInt() { return buf.readInt(); }
    public FriendlyByteBuf writeLong(long v) { buf.writeLong(v); return this; }
    public long readLong() { return buf.readLong(); }
    public FriendlyByteBuf writeFloat(float v) { buf.writeFloat(v); return this; }
    public float readFloat() { return buf.readFloat(); }
    public FriendlyByteBuf writeDouble(double v) { buf.writeDouble(v); return this; }
    public double readDouble() { return buf.readDouble(); }
    public FriendlyByteBuf writeBoolean(boolean v) { buf.writeBoolean(v); return this; }
    public boolean readBoolean() { return buf.readBoolean(); }
    public FriendlyByteBuf writeVarInt(int v) { while ((v & ~0x7F) != 0) { buf.writeByte(v & 0x7F | 0x80); v >>>= 7; } buf.writeByte(v); return this; }
    public FriendlyByteBuf m_130130_(int v) { return writeVarInt(v); }
    public int readVarInt() { int v = 0, shift = 0; byte b; do { b = buf.readByte(); v |= (b & 0x7F) << shift; shift += 7; if (shift > 35) throw new RuntimeException("VarInt too big"); } while ((b & 0x80) != 0); return v; }
    public int m_130242_() { return readVarInt(); }
    public FriendlyByteBuf writeUtf(String s) { byte[] b = s.getBytes(StandardCharsets.UTF_8); writeVarInt(b.length); buf.writeBytes(b); return this; }
    public String readUtf() { byte[] b = new byte[readVarInt()]; buf.readBytes(b); return new String(b, StandardCharsets.UTF_8); }
    public FriendlyByteBuf writeUUID(UUID id) { buf.writeLong(id.getMostSignificantBits()); buf.writeLong(id.getLeastSignificantBits()); return this; }
    public UUID readUUID() { return new UUID(buf.readLong(), buf.readLong()); }
    public FriendlyByteBuf writeBlockPos(BlockPos p) { buf.writeLong(p.asLong()); return this; }
    public FriendlyByteBuf m_130064_(BlockPos p) { return writeBlockPos(p); }
    public BlockPos readBlockPos() { return BlockPos.of(buf.readLong()); }
    public BlockPos m_130135_() { return readBlockPos(); }
    public <E extends Enum<E>> FriendlyByteBuf writeEnum(E e) { return writeVarInt(e.ordinal()); }
    public <E extends Enum<E>> E readEnum(Class<E> type) { return type.getEnumConstants()[readVarInt()]; }
    /** A compound tag as its text; the stand-in's own compact form. */
    public FriendlyByteBuf writeNbt(CompoundTag tag) { writeBoolean(tag != null); if (tag != null) net.minecraft.nbt.TagIO.write(tag, this); return this; }
    /**
     * A leading boolean marks null here, where Minecraft's readNbt reads an end tag as null, so
     * this format does not match the game's.
     */
    public CompoundTag readNbt() { return readBoolean() ? net.minecraft.nbt.TagIO.read(this) : null; }
}
