// A stand-in for Minecraft's ParticleTypes, written for this project.
package net.minecraft.core.particles;

/**
 * Holds only a subset of Minecraft's particle types, each carrying no more than its name.
 */
public final class ParticleTypes {
    public static final SimpleParticleType POOF = new SimpleParticleType("poof"), END_ROD = new SimpleParticleType("end_rod"), BUBBLE = new SimpleParticleType("bubble"), f_123795_ = BUBBLE, BUBBLE_POP = new SimpleParticleType("bubble_pop"), f_123772_ = BUBBLE_POP, CLOUD = new SimpleParticleType("cloud"), f_123796_ = CLOUD;
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame"), f_123744_ = FLAME, FLASH = new SimpleParticleType("flash"), f_123747_ = FLASH, LARGE_SMOKE = new SimpleParticleType("large_smoke"), f_123755_ = LARGE_SMOKE,
        LAVA = new SimpleParticleType("lava"), f_123756_ = LAVA, SMOKE = new SimpleParticleType("smoke"), f_123762_ = SMOKE, SPLASH = new SimpleParticleType("splash"), f_123769_ = SPLASH,
        BUBBLE_COLUMN_UP = new SimpleParticleType("bubble_column_up"), f_123774_ = BUBBLE_COLUMN_UP, CAMPFIRE_SIGNAL_SMOKE = new SimpleParticleType("campfire_signal_smoke"), f_123778_ = CAMPFIRE_SIGNAL_SMOKE,
        EXPLOSION_EMITTER = new SimpleParticleType("explosion_emitter"), f_123812_ = EXPLOSION_EMITTER, EXPLOSION = new SimpleParticleType("explosion"), f_123813_ = EXPLOSION;
    private ParticleTypes() {}
}
