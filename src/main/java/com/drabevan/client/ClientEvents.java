package com.drabevan.client;

import com.drabevan.client.render.SubmarineRenderer;
import com.drabevan.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the mod bus and only on the client, where renderers exist.
 */
@Mod.EventBusSubscriber(modid = "drabevan", bus = Mod.EventBusSubscriber.Bus.MOD,
                        value = Dist.CLIENT)
public final class ClientEvents {
  @SubscribeEvent
  public static void renderers(final EntityRenderersEvent.RegisterRenderers event) {
    event.registerEntityRenderer(ModEntities.SIMPLE_SUBMARINE.get(), SubmarineRenderer::new);
  }
}
