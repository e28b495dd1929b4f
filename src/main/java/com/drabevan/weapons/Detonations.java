package com.drabevan.weapons;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.phys.Vec3;

/** Server-side explosion visuals and sounds. */
public final class Detonations {

    private Detonations() {}

    /** Effects for a strategic missile blast: a central burst, a smoke column with a cap, a geyser
     *  when underwater, and the blast sounds. Effects scale with the explosion power. */
    public static void strategic(ServerLevel level, Vec3 at, float power) {
        // The scale s never drops below 1, so any power up to 4 draws the base size. Power 10
        // gives s = 2.5.
        double s = Math.max(1.0, power / 4.0);

        // Central burst
        level.m_8767_(ParticleTypes.f_123747_,
                at.f_82479_, at.f_82480_, at.f_82481_, 3, 0, 0, 0, 0);
        // Each count is capped. Once power is high enough, the cap sets the count instead of the
        // formula. At power 10 this burst draws min(12, 2 + 5) = 7.
        level.m_8767_(ParticleTypes.f_123812_,
                at.f_82479_, at.f_82480_, at.f_82481_,
                (int) Math.min(12, 2 + s * 2), s * 1.5, s * 0.6, s * 1.5, 0);
        level.m_8767_(ParticleTypes.f_123756_,
                at.f_82479_, at.f_82480_, at.f_82481_,
                (int) Math.min(80, 20 * s), s, s * 0.4, s, 0.4);

        // Stem: stacked rings of particles rising from the blast
        int rings = (int) Math.min(18, 6 + s * 3);
        // Ring count at power 10 is 6 + 7.5, truncated to 13. It reaches the cap of 18 from s = 4,
        // which is power 16.
        for (int i = 0; i < rings; i++) {
            // Rings are 0.45 * s blocks apart. At s = 2.5 the thirteenth ring sits 13.5 blocks
            // above the blast.
            double y = at.f_82480_ + i * 0.9 * s / 2;
            level.m_8767_(ParticleTypes.f_123755_,
                    at.f_82479_, y, at.f_82481_, 8, 0.35 * s, 0.3, 0.35 * s, 0.01);
            // Only the lowest third of the rings gets this second particle. With integer division,
            // 6 rings give 2 and 13 give 4.
            if (i < rings / 3) {
                level.m_8767_(ParticleTypes.f_123744_,
                        at.f_82479_, y, at.f_82481_, 6, 0.3 * s, 0.3, 0.3 * s, 0.02);
            }
        }
        // Cap on top of the stem
        double cap = at.f_82480_ + rings * 0.9 * s / 2;
        // The cap sits one ring spacing above the top ring. This formula must change together with
        // the spacing in the loop.
        level.m_8767_(ParticleTypes.f_123778_,
                at.f_82479_, cap, at.f_82481_, (int) Math.min(120, 40 * s), 2.2 * s, 0.8 * s, 2.2 * s, 0.02);
        level.m_8767_(ParticleTypes.f_123755_,
                at.f_82479_, cap - s, at.f_82481_, (int) Math.min(90, 30 * s), 3.0 * s, 0.5 * s, 3.0 * s, 0.03);

        // Underwater: a geyser over the blast site
        if (level.m_6425_(BlockPos.m_274446_(at)).m_205070_(FluidTags.f_13131_)) {
            // Water is tested only in the block that holds the blast point. At power 10 the geyser
            // draws 250 particles, within the cap of 300.
            level.m_8767_(ParticleTypes.f_123769_,
                    at.f_82479_, at.f_82480_ + 1, at.f_82481_, (int) Math.min(300, 100 * s), 3.0 * s, 1.5, 3.0 * s, 0.6);
        }

        // Blast sounds
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_,
                SoundEvents.f_11913_, SoundSource.BLOCKS, 16.0F, 0.45F);
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_,
                SoundEvents.f_12090_, SoundSource.WEATHER, 12.0F, 0.6F);
    }

    /** Effects for a torpedo hit: a small burst and a splash. */
    public static void torpedo(ServerLevel level, Vec3 at) {
        level.m_8767_(ParticleTypes.f_123813_,
                at.f_82479_, at.f_82480_, at.f_82481_, 3, 0.6, 0.6, 0.6, 0);
        level.m_8767_(ParticleTypes.f_123774_,
                at.f_82479_, at.f_82480_, at.f_82481_, 60, 1.2, 1.2, 1.2, 0.2);
        level.m_8767_(ParticleTypes.f_123769_,
                at.f_82479_, at.f_82480_ + 1, at.f_82481_, 80, 1.5, 1.0, 1.5, 0.4);
    }
}
