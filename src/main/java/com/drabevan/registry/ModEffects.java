/*
 * Defines and registers a slow-falling potion effect that, on every tick it applies, limits an
 * entity's downward speed and clears its fall distance. It is registered through the Forge potion
 * registry event.
 */
package com.drabevan.registry;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "drabevan")
public final class ModEffects {
    public static final Potion SLOW_FALLING = new Potion(false, 0xF3CFB9) {
        // Returning true for any duration and amplifier makes the effect act on every tick.
        @Override public boolean func_76397_a(int duration, int amplifier) { return true; }
        @Override public void func_76394_a(EntityLivingBase entity, int amplifier) {
            // This caps the downward value at -0.125. For example, -0.5 becomes -0.125, while
            // -0.05 or any upward value is left as it is.
            if (entity.field_70181_x < -0.125D) entity.field_70181_x = -0.125D;
            // This is reset on each call, so fall distance never builds up while the effect lasts.
            entity.field_70143_R = 0.0F;
        }
    }.func_76390_b("effect.drabevan.slow_falling").setRegistryName("drabevan", "slow_falling");

    @SubscribeEvent
    public static void register(RegistryEvent.Register<Potion> event) {
        event.getRegistry().register(SLOW_FALLING);
    }
}
