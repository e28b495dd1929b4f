// A helper of this project's stand-in: writes and reads tags in a buffer, type byte first.
package net.minecraft.nbt;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Writes a format of its own, not NBT's: bytes and shorts take four bytes, lengths are VarInts,
 * each list element carries its own type byte, and compounds end without an end tag.
 */
public final class TagIO {
    public static void write(Tag t, FriendlyByteBuf b) {
        b.writeByte(t.getId());
        if (t instanceof NumericTag n) { switch (n.getId()) { case Tag.TAG_LONG -> b.writeLong(n.value().longValue()); case Tag.TAG_FLOAT -> b.writeFloat(n.value().floatValue()); case Tag.TAG_DOUBLE -> b.writeDouble(n.value().doubleValue()); default -> b.writeInt(n.value().intValue()); } }
        else if (t instanceof StringTag s) b.writeUtf(s.value());
        else if (t instanceof IntArrayTag a) { b.writeVarInt(a.value().length); for (int v : a.value()) b.writeInt(v); }
        else if (t instanceof ListTag l) { b.writeVarInt(l.size()); for (Tag e : l) write(e, b); }
        else if (t instanceof CompoundTag c) { b.writeVarInt(c.size()); for (String k : c.getAllKeys()) { b.writeUtf(k); write(c.get(k), b); } }
        else throw new IllegalArgumentException("Unknown tag " + t);
    }
    public static CompoundTag read(FriendlyByteBuf b) { return (CompoundTag) readTag(b); }
    private static Tag readTag(FriendlyByteBuf b) {
        byte id = b.readByte();
        return switch (id) {
            case Tag.TAG_LONG -> new NumericTag(id, b.readLong());
            case Tag.TAG_FLOAT -> new NumericTag(id, b.readFloat());
            case Tag.TAG_DOUBLE -> new NumericTag(id, b.readDouble());
            case Tag.TAG_BYTE -> new NumericTag(id, (byte) b.readInt());
            case Tag.TAG_SHORT -> new NumericTag(id, (short) b.readInt());
            case Tag.TAG_INT -> new NumericTag(id, b.readInt());
            case Tag.TAG_STRING -> new StringTag(b.readUtf());
            case Tag.TAG_INT_ARRAY -> { int[] a = new int[b.readVarInt()]; for (int i = 0; i < a.length; i++) a[i] = b.readInt(); yield new IntArrayTag(a); }
            case Tag.TAG_LIST -> { ListTag l = new ListTag(); int n = b.readVarInt(); for (int i = 0; i < n; i++) l.add(readTag(b)); yield l; }
            case Tag.TAG_COMPOUND -> { CompoundTag c = new CompoundTag(); int n = b.readVarInt(); for (int i = 0; i < n; i++) { String k = b.readUtf(); c.put(k, readTag(b)); } yield c; }
            default -> throw new IllegalArgumentException("Unknown tag type " + id);
        };
    }
    private TagIO() {}
}
