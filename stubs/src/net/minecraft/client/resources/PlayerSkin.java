// A stand-in for Minecraft's PlayerSkin, written for this project: the two player models a skin uses.
package net.minecraft.client.resources;

public final class PlayerSkin {
    public enum Model { WIDE, SLIM }

    private PlayerSkin() {}
}
