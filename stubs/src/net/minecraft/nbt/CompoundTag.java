// A stand-in for Minecraft's CompoundTag, written for this project.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CompoundTag implements Tag {
    /**
     * Keys keep their insertion order here; Minecraft's CompoundTag uses a HashMap, so the order
     * of getAllKeys is not fixed there.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }
    @Override public CompoundTag copy() { CompoundTag c = new CompoundTag(); tags.forEach((k, v) -> c.tags.put(k, v.copy())); return c; }
    @Override public CompoundTag m_6426_() { return copy(); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    /**
     * A null value is stored as given in this stub, whereas Minecraft's put throws
     * IllegalArgumentException for it.
     */
    public Tag put(String key, Tag value) { return tags.put(key, value); }
    public Tag m_128365_(String key, Tag value) { return put(key, value); }
    public Tag get(String key) { return tags.get(key); }
    public void remove(String key) { tags.remove(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public boolean m_128441_(String key) { return contains(key); }
    /** Type 99 accepts any number, as Minecraft's does. */
    public boolean contains(String key, int type) { Tag t = tags.get(key); return t != null && (t.getId() == type || type == TAG_ANY_NUMERIC && t instanceof NumericTag); }
    public byte getTagType(String key) { Tag t = tags.get(key); return t == null ? 0 : t.getId(); }
    public CompoundTag merge(CompoundTag other) { other.tags.forEach((k, v) -> tags.put(k, v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine ? mine.merge(c) : v.copy())); return this; }

    public void putByte(String k, byte v) { tags.put(k, new NumericTag(TAG_BYTE, v)); }
    public void m_128344_(String k, byte v) { putByte(k, v); }
    public void putShort(String k, short v) { tags.put(k, new NumericTag(TAG_SHORT, v)); }
    public void putInt(String k, int v) { tags.put(k, new NumericTag(TAG_INT, v)); }
    public void m_128405_(String k, int v) { putInt(k, v); }
    public void putLong(String k, long v) { tags.put(k, new NumericTag(TAG_LONG, v)); }
    public void m_128356_(String k, long v) { putLong(k, v); }
    public void putFloat(String k, float v) { tags.put(k, new NumericTag(TAG_FLOAT, v)); }
    public void m_128350_(String k, float v) { putFloat(k, v); }
    public void putDouble(String k, double v) { tags.put(k, new NumericTag(TAG_DOUBLE, v)); }
    public void m_128347_(String k, double v) { putDouble(k, v); }
    public void putBoolean(String k, boolean v) { putByte(k, (byte) (v ? 1 : 0)); }
    public void m_128379_(String k, boolean v) { putBoolean(k, v); }
    public void putString(String k, String v) { tags.put(k, new StringTag(v)); }
    public void putIntArray(String k, int[] v) { tags.put(k, new IntArrayTag(v)); }
    public void putUUID(String k, UUID id) { putIntArray(k, new int[]{(int) (id.getMostSignificantBits() >> 32), (int) id.getMostSignificantBits(), (int) (id.getLeastSignificantBits() >> 32), (int) id.getLeastSignificantBits()}); }
    public void m_128362_(String k, UUID id) { putUUID(k, id); }

    private Number number(String k) { return tags.get(k) instanceof NumericTag n ? n.value() : 0; }
    public byte getByte(String k) { return number(k).byteValue(); }
    public byte m_128445_(String k) { return getByte(k); }
    public short getShort(String k) { return number(k).shortValue(); }
    public int getInt(String k) { return number(k).intValue(); }
    public int m_128451_(String k) { return getInt(k); }
    public long getLong(String k) { return number(k).longValue(); }
    public long m_128454_(String k) { return getLong(k); }
    public float getFloat(String k) { return number(k).floatValue(); }
    public float m_128457_(String k) { return getFloat(k); }
    public double getDouble(String k) { return number(k).doubleValue(); }
    public double m_128459_(String k) { return getDouble(k); }
    public boolean getBoolean(String k) { return getByte(k) != 0; }
    public boolean m_128471_(String k) { return getBoolean(k); }
    public String getString(String k) { return tags.get(k) instanceof StringTag s ? s.value() : ""; }
    public int[] getIntArray(String k) { return tags.get(k) instanceof IntArrayTag a ? a.value() : new int[0]; }
    public CompoundTag getCompound(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public CompoundTag m_128469_(String k) { return getCompound(k); }
    public ListTag getList(String k, int type) { return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag(); }
    public ListTag m_128437_(String k, int type) { return getList(k, type); }
    public boolean hasUUID(String k) { return tags.get(k) instanceof IntArrayTag a && a.value().length == 4; }
    public boolean m_128403_(String k) { return hasUUID(k); }
    public UUID getUUID(String k) { int[] a = getIntArray(k); if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Tag to be of length 4"); return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL); }
    public UUID m_128342_(String k) { return getUUID(k); }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Gives Java's map text, with = between key and value, not the SNBT text that Minecraft's
     * CompoundTag prints.
     */
    @Override public String toString() { return tags.toString(); }
}
