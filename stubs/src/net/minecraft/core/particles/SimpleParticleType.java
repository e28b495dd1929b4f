// A stand-in for Minecraft's SimpleParticleType, written for this project.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {}
