// A stand-in for Minecraft's ParticleTypes, written for this project.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType POOF = new SimpleParticleType("poof"), END_ROD = new SimpleParticleType("end_rod"), BUBBLE = new SimpleParticleType("bubble"), BUBBLE_POP = new SimpleParticleType("bubble_pop");
    private ParticleTypes() {}
}
