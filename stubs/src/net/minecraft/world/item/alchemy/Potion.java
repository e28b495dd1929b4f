// A stand-in for Minecraft's Potion, written for this project: a kind of potion, known by its name.
package net.minecraft.world.item.alchemy;

public class Potion {
    private final String name;
    public Potion(String name) { this.name = name; }
    public String getName() { return name; }
}
