// A stand-in for Minecraft's MobEffects, written for this project.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> WATER_BREATHING = of(MobEffectCategory.BENEFICIAL, 0x98DAC0);
    public static final Holder<MobEffect> NIGHT_VISION = of(MobEffectCategory.BENEFICIAL, 0xC2FF66);
    public static final Holder<MobEffect> SLOW_FALLING = of(MobEffectCategory.BENEFICIAL, 0xF3CFB9);
    public static final Holder<MobEffect> CONDUIT_POWER = of(MobEffectCategory.BENEFICIAL, 0x1DC2D1);
    public static final Holder<MobEffect> POISON = of(MobEffectCategory.HARMFUL, 0x87A363);
    /** The 1.20.1 constant is the effect itself, not its holder. */
    public static final MobEffect f_19614_ = POISON.value();
    public static final Holder<MobEffect> BLINDNESS = of(MobEffectCategory.HARMFUL, 0x1F1F23);
    /**
     * These are unregistered direct holders, where Minecraft's constants are registry references
     * with keys.
     */
    private static Holder<MobEffect> of(MobEffectCategory c, int color) { return Holder.direct(new MobEffect(c, color) {}); }
    private MobEffects() {}
}
