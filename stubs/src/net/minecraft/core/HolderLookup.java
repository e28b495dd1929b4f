// A stand-in for Minecraft's HolderLookup, written for this project.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {}
}
