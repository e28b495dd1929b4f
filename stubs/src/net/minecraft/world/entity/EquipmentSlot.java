// A stand-in for Minecraft's EquipmentSlot, written for this project: the two hands and the four
// armour slots, each armour slot with its place in the inventory's armour list (feet first).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0), OFFHAND(Type.HAND, 1), FEET(Type.ARMOR, 0), LEGS(Type.ARMOR, 1), CHEST(Type.ARMOR, 2), HEAD(Type.ARMOR, 3);
    public enum Type { HAND, ARMOR }
    private final Type type; private final int index;
    EquipmentSlot(Type type, int index) { this.type = type; this.index = index; }
    public Type getType() { return type; }
    public int getIndex() { return index; }
}
