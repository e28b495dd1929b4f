// A stand-in for Minecraft's Packet, written for this project: a message to a listener of type T.
package net.minecraft.network.protocol;

public interface Packet<T> {}
