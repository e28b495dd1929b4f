/*
 * Wires the mod's client visuals into Forge's startup events: entity and block-entity renderers,
 * extra storage models, menu screens, a player render layer and HUD overlay layers. Each static
 * handler runs when its event fires on the mod bus, shares no state with the others, and only
 * hands constructor or method references to the event. The game builds renderers and screens from
 * those references later, so nothing here draws by itself.
 */
package com.drabevan.client;

import com.drabevan.client.render.CabinStationRenderer;
import com.drabevan.client.render.DivingGearLayer;
import com.drabevan.client.render.DoorMotionRenderer;
import com.drabevan.client.render.EquipmentRenderers;
import com.drabevan.client.render.HangarDisplayRenderer;
import com.drabevan.client.render.InteriorClockRenderer;
import com.drabevan.client.render.InteriorStorageRenderer;
import com.drabevan.client.render.NavalMissileRenderer;
import com.drabevan.client.render.SubmarineRenderer;
import com.drabevan.client.render.TorpedoRenderer;
import com.drabevan.registry.ModBlockEntities;
import com.drabevan.registry.ModEntities;
import com.drabevan.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Registered on the mod bus and only on the client, where renderers exist.
 */
@Mod.EventBusSubscriber(modid = "drabevan", bus = Mod.EventBusSubscriber.Bus.MOD,
                        value = Dist.CLIENT)
public final class ClientEvents {
  /**
   * Each call maps a registered entity or block-entity type to a constructor reference that the
   * game calls later with a context to build that type's renderer.
   */
  @SubscribeEvent
  public static void renderers(final EntityRenderersEvent.RegisterRenderers event) {
    // Submarine, leviathan and rescue helicopter all share SubmarineRenderer, and each type gets
    // its own instance from the same constructor.
    event.registerEntityRenderer(ModEntities.SIMPLE_SUBMARINE.get(), SubmarineRenderer::new);
    event.registerEntityRenderer(ModEntities.LEVIATHAN.get(), SubmarineRenderer::new);
    event.registerEntityRenderer(ModEntities.RESCUE_HELICOPTER.get(), SubmarineRenderer::new);
    event.registerBlockEntityRenderer(ModBlockEntities.DIVING_LOCKER.get(), EquipmentRenderers.Locker::new);
    event.registerBlockEntityRenderer(ModBlockEntities.SONAR_CONSOLE.get(), EquipmentRenderers.Sonar::new);
    // NoopRenderer draws nothing, so the cabin seat entity is never visible.
    event.registerEntityRenderer(ModEntities.CABIN_SEAT.get(), NoopRenderer::new);
    event.registerEntityRenderer(ModEntities.TORPEDO.get(), TorpedoRenderer::new);
    event.registerEntityRenderer(ModEntities.NAVAL_MISSILE.get(), NavalMissileRenderer::new);
    event.registerBlockEntityRenderer(ModBlockEntities.CABIN_STATION.get(), CabinStationRenderer::new);
    event.registerBlockEntityRenderer(ModBlockEntities.DOOR_MOTION.get(), DoorMotionRenderer::new);
    event.registerBlockEntityRenderer(ModBlockEntities.INTERIOR_CLOCK.get(), InteriorClockRenderer::new);
    event.registerBlockEntityRenderer(ModBlockEntities.INTERIOR_STORAGE.get(), InteriorStorageRenderer::new);
    event.registerBlockEntityRenderer(ModBlockEntities.HANGAR_DISPLAY.get(), HangarDisplayRenderer::new);
  }

  /**
   * The storage blocks' moving doors and drawers are extra models.
   */
  @SubscribeEvent
  public static void models(final ModelEvent.RegisterAdditional event) {
    // The list of extra models is kept in InteriorStorageRenderer's static register method, next
    // to the renderer that draws them, so adding a model means changing only that class.
    InteriorStorageRenderer.register(event);
  }

  /**
   * The screens of the mod's menus.
   */
  @SubscribeEvent
  public static void screens(final FMLClientSetupEvent event) {
    // FMLClientSetupEvent handlers may run off the main thread, so the screen registrations are
    // deferred with enqueueWork to run on the main thread.
    event.enqueueWork(() -> {
      MenuScreens.register(ModMenus.CABIN_STATION.get(), CabinStationScreen::new);
      MenuScreens.register(ModMenus.CARRIER.get(), CarrierScreen::new);
    });
  }

  /**
   * Every player renderer, wide and slim, draws the diving gear a player wears.
   */
  @SubscribeEvent
  public static void layers(final EntityRenderersEvent.AddLayers event) {
    // Loops over each skin model the event offers, wide and slim, so both player renderers get the
    // layer.
    for (PlayerSkin.Model skin : event.getSkins()) {
      // The instanceof check skips any skin renderer that is not a PlayerRenderer, and each
      // renderer gets its own DivingGearLayer bound to it.
      if (event.getSkin(skin) instanceof PlayerRenderer renderer) renderer.addLayer(new DivingGearLayer(renderer));
    }
  }

  /**
   * The camera's HUD layers, added after NavigationHud's and so drawn over it: the periscope, the
   * helicopter's target, then the camera HUD on top of all.
   */
  @SubscribeEvent(priority = EventPriority.LOW)
  public static void hud(final AddGuiOverlayLayersEvent event) {
    // LOW priority makes this handler run after NORMAL-priority handlers, so these layers are
    // added after those.
    ForgeLayeredDraw draw = event.getLayeredDraw();
    // All three layers go into the same POST_SLEEP_STACK in call order, so reordering these lines
    // changes which HUD is drawn on top.
    draw.add(ForgeLayeredDraw.POST_SLEEP_STACK, ResourceLocation.fromNamespaceAndPath("drabevan", "periscope"), PeriscopeHud::render);
    draw.add(ForgeLayeredDraw.POST_SLEEP_STACK, ResourceLocation.fromNamespaceAndPath("drabevan", "helicopter_target"), HelicopterTargetHud::draw);
    draw.add(ForgeLayeredDraw.POST_SLEEP_STACK, ResourceLocation.fromNamespaceAndPath("drabevan", "camera"), CameraHud::hud);
  }
}
