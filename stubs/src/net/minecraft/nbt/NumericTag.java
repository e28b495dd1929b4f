// A stand-in for Minecraft's numeric tags (ByteTag to DoubleTag), written for this project as one
// class carrying its type id.
package net.minecraft.nbt;

public final class NumericTag implements Tag {
    private final byte id; private final Number value;
    NumericTag(byte id, Number value) { this.id = id; this.value = value; }
    public static NumericTag valueOf(double v) { return new NumericTag(TAG_DOUBLE, v); }
    public static NumericTag valueOf(float v) { return new NumericTag(TAG_FLOAT, v); }
    @Override public byte getId() { return id; }
    @Override public Tag copy() { return this; }
    public Number value() { return value; }
    @Override public boolean equals(Object o) { return o instanceof NumericTag t && t.id == id && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode() * 31 + id; }
    @Override public String toString() { return value.toString(); }
}
