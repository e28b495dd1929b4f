package com.drabevan.client;

import com.drabevan.client.render.DivingGearLayer;
import com.drabevan.client.render.EquipmentRenderers;
import com.drabevan.client.render.SubmarineRenderer;
import com.drabevan.registry.ModBlockEntities;
import com.drabevan.registry.ModEntities;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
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
    event.registerBlockEntityRenderer(ModBlockEntities.DIVING_LOCKER.get(), EquipmentRenderers.Locker::new);
    event.registerBlockEntityRenderer(ModBlockEntities.SONAR_CONSOLE.get(), EquipmentRenderers.Sonar::new);
  }

  /**
   * Every player renderer, wide and slim, draws the diving gear a player wears.
   */
  @SubscribeEvent
  public static void layers(final EntityRenderersEvent.AddLayers event) {
    for (PlayerSkin.Model skin : event.getSkins()) {
      if (event.getSkin(skin) instanceof PlayerRenderer renderer) renderer.addLayer(new DivingGearLayer(renderer));
    }
  }
}
