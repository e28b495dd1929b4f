// A stand-in for Minecraft's Enemy, written for this project: marks the creatures hostile to players.
package net.minecraft.world.entity.monster;

public interface Enemy {}
