// A stand-in for Forge's MobEffectEvent, written for this project.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance instance;
    public MobEffectEvent(LivingEntity entity, MobEffectInstance instance) { super(entity); this.instance = instance; }
    public MobEffectInstance getEffectInstance() { return instance; }
    /** DENY keeps the effect off the entity; ALLOW forces it on. */
    public static class Applicable extends MobEffectEvent { public Applicable(LivingEntity e, MobEffectInstance i) { super(e, i); } @Override public boolean isCancelable() { return false; } }
}
