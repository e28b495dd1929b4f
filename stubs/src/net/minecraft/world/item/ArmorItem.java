// A stand-in for Minecraft's ArmorItem, written for this project: a piece of armour of a material for
// one body slot, wearing out after the material's durability for that piece.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);
        private final EquipmentSlot slot;
        Type(EquipmentSlot slot) { this.slot = slot; }
        public EquipmentSlot getSlot() { return slot; }
    }
    private final ArmorMaterial material; private final Type type;
    public ArmorItem(ArmorMaterial material, Type type, Properties properties) { super(properties.durability(material.m_266425_(type))); this.material = material; this.type = type; }
    public ArmorMaterial getMaterial() { return material; }
    public Type getType() { return type; }
    public Type m_266204_() { return getType(); }
    public EquipmentSlot getEquipmentSlot() { return type.getSlot(); }
}
