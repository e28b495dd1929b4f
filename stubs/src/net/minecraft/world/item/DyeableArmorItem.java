// A stand-in for Minecraft's DyeableArmorItem (1.20.1), written for this project.
package net.minecraft.world.item;

public class DyeableArmorItem extends ArmorItem implements DyeableLeatherItem {
    public DyeableArmorItem(ArmorMaterial material, Type type, Properties properties) { super(material, type, properties); }
}
