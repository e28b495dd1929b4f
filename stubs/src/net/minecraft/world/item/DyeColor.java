// A stand-in for Minecraft's DyeColor, written for this project: the dye colours the mod names.
package net.minecraft.world.item;

public enum DyeColor {
    CYAN("cyan");
    private final String name;
    DyeColor(String name) { this.name = name; }
    public String getName() { return name; }
}
