// A stand-in for Minecraft's Potions, written for this project.
package net.minecraft.world.item.alchemy;

public final class Potions {
    public static final Potion WATER = new Potion("water"), f_43599_ = WATER;
    private Potions() {}
}
