/*
 * Creates two sound events when the class loads and registers both during the Forge sound registry
 * event. Each sound's location and registry name use the same drabevan id.
 */
package com.drabevan.registry;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "drabevan")
public final class ModSounds {
    /**
     * The cast is needed because setRegistryName returns the generic registry entry type.
     */
    public static final SoundEvent AMBIENT = (SoundEvent) new SoundEvent(new ResourceLocation("drabevan", "conduit_ambient")).setRegistryName("drabevan", "conduit_ambient");
    public static final SoundEvent SONAR = (SoundEvent) new SoundEvent(new ResourceLocation("drabevan", "conduit_activate")).setRegistryName("drabevan", "conduit_activate");

    @SubscribeEvent
    public static void register(RegistryEvent.Register<SoundEvent> event) {
        // Both sounds are registered in a single call, in the order they are declared.
        event.getRegistry().registerAll(AMBIENT, SONAR);
    }
}
