// A stand-in for Minecraft's ClientLevel, written for this project.
package net.minecraft.client.multiplayer;

import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, int minY, int height) { super(dimension, true, minY, height); }

    public ClientLevel(ResourceKey<Level> dimension) { this(dimension, -64, 384); }

    /** The client's tick of the level: its clock runs on, as the server's does. */
    public void tick(BooleanSupplier hasTimeLeft) { gameTime++; dayTime++; }
}
