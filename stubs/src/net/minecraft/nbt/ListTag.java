// A stand-in for Minecraft's ListTag, written for this project.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Unlike Minecraft's ListTag, this accepts mixed element types, and getInt, getDouble and getFloat
 * convert any numeric element.
 */
public final class ListTag extends ArrayList<Tag> implements Tag {
    @Override public byte getId() { return TAG_LIST; }
    @Override public ListTag copy() { ListTag t = new ListTag(); for (Tag e : this) t.add(e.copy()); return t; }
    public CompoundTag getCompound(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public CompoundTag m_128728_(int i) { return getCompound(i); }
    public String getString(int i) { return i >= 0 && i < size() ? get(i).getAsString() : ""; }
    public int getInt(int i) { return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n.value().intValue() : 0; }
    public double getDouble(int i) { return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n.value().doubleValue() : 0; }
    public float getFloat(int i) { return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n.value().floatValue() : 0; }
    public byte getElementType() { return isEmpty() ? 0 : get(0).getId(); }
}
