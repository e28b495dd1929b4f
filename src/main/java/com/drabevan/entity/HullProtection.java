/*
 * Forge event handlers that shield any living entity riding a living SubmarineEntity. Attacks and
 * damage are cancelled except for falling out of the world and generic kill damage, knockback is
 * cancelled, mobs lose the rider as a target and harmful effects are refused. On each living tick
 * the rider's air is also refilled and fire and freezing are cleared. Every handler but the tick
 * one runs at HIGHEST priority, ahead of listeners at default priority.
 */
package com.drabevan.entity;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "drabevan")
public final class HullProtection {

    /**
     * Null-safe, and false once the submarine is dead, so a dead submarine no longer protects its
     * riders.
     */
    public static boolean aboard(Entity entity) {
        return entity != null
                && entity.getVehicle() instanceof SubmarineEntity submarine
                && submarine.isAlive();
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void attack(LivingAttackEvent e) {
        // Out-of-world and generic kill damage are let through, so those two sources still reach
        // riders.
        if (aboard(e.getEntity())
                && !e.getSource().is(DamageTypes.FELL_OUT_OF_WORLD)
                && !e.getSource().is(DamageTypes.GENERIC_KILL)) {
            e.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void hurt(LivingHurtEvent e) {
        // Repeats the attack rule at the hurt stage, so damage is blocked there too whenever this
        // event fires.
        if (aboard(e.getEntity())
                && !e.getSource().is(DamageTypes.FELL_OUT_OF_WORLD)
                && !e.getSource().is(DamageTypes.GENERIC_KILL)) {
            e.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void knockback(LivingKnockBackEvent e) {
        if (aboard(e.getEntity())) {
            e.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void target(LivingChangeTargetEvent e) {
        // Clearing the new target stops a mob from locking onto a rider when its target changes.
        if (aboard(e.getNewTarget())) {
            e.setNewTarget(null);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void effect(MobEffectEvent.Applicable e) {
        if (aboard(e.getEntity())
                && e.getEffectInstance().getEffect().value().getCategory() == MobEffectCategory.HARMFUL) {
            // DENY keeps harmful effects off the rider, while beneficial and neutral effects still
            // apply.
            e.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent e) {
        // Catches mobs whose current target is already a rider; the change-target handler does not
        // see these until the target changes again.
        if (e.getEntity() instanceof Mob mob && aboard(mob.getTarget())) {
            mob.setTarget(null);
        }
        if (aboard(e.getEntity())) {
            // Because this runs every tick, air stays full and fire and freezing stay off for as
            // long as the entity is aboard.
            e.getEntity().setAirSupply(e.getEntity().getMaxAirSupply());
            e.getEntity().clearFire();
            e.getEntity().setTicksFrozen(0);
        }
    }
}
