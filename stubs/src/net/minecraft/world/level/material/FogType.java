// A stand-in for Minecraft's FogType, written for this project.
package net.minecraft.world.level.material;

public enum FogType { LAVA, WATER, POWDER_SNOW, NONE }
