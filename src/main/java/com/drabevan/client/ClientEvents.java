package com.drabevan.client;

import com.drabevan.client.render.SubmarineRenderer;
import com.drabevan.registry.ModEntities;

import net.minecraft.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Registered on the mod bus and only on the client, where renderers exist. The raw EntityType cast
 * lets the renderer factory accept the registered type.
 */
@Mod.EventBusSubscriber(modid = "drabevan", bus = Mod.EventBusSubscriber.Bus.MOD,
                        value = Dist.CLIENT)
public final class ClientEvents {
  @SubscribeEvent
  public static void renderers(final FMLClientSetupEvent event) {
    RenderingRegistry.registerEntityRenderingHandler((EntityType) ModEntities.SIMPLE_SUBMARINE.get(),
                                                     SubmarineRenderer::new);
  }
}
