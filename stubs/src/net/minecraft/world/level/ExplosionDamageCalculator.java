// A stand-in for Minecraft's ExplosionDamageCalculator, written for this project. The mod passes
// none, and the stand-in's explosions go by each block's own resistance.
package net.minecraft.world.level;

public class ExplosionDamageCalculator {}
