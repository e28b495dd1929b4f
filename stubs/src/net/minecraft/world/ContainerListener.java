// A stand-in for Minecraft's ContainerListener, written for this project.
package net.minecraft.world;

public interface ContainerListener { void containerChanged(Container container); }
