// A stand-in for Minecraft's MobEffectInstance, written for this project.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect; private int duration; private final int amplifier; private final boolean ambient, visible;
    public MobEffectInstance(Holder<MobEffect> effect) { this(effect, 0, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this.effect = effect; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.visible = visible; }
    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }
    /** Counts one tick down; false once run out. */
    public boolean tick() { return --duration > 0; }
    /** Takes the longer duration of two instances of the same effect and level. */
    public boolean update(MobEffectInstance other) { if (other.amplifier > amplifier || other.amplifier == amplifier && other.duration > duration) { duration = other.duration; return true; } return false; }
}
