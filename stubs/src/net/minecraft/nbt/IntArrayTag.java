// A stand-in for Minecraft's IntArrayTag, written for this project.
package net.minecraft.nbt;

/**
 * Not a List of IntTag, unlike Minecraft's.
 */
public record IntArrayTag(int[] value) implements Tag {
    @Override public byte getId() { return TAG_INT_ARRAY; }
    @Override public Tag copy() { return new IntArrayTag(value.clone()); }
    public int[] getAsIntArray() { return value; }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && java.util.Arrays.equals(t.value, value); }
    @Override public int hashCode() { return java.util.Arrays.hashCode(value); }
}
