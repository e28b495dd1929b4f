// A stand-in for Minecraft's ClientLevel, written for this project.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, int minY, int height) { super(dimension, true, minY, height); }

    public ClientLevel(ResourceKey<Level> dimension) { this(dimension, -64, 384); }
}
