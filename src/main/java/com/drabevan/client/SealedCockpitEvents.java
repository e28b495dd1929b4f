/*
 * Makes the first-person view from inside a submarine hull look dry. It removes the in-block
 * screen overlay, pushes the water fog farther out and tints it. All three hooks first require
 * inside(): a first-person camera whose entity is aboard.
 */
package com.drabevan.client;

import com.drabevan.entity.HullProtection;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "drabevan", value = Dist.CLIENT)
public final class SealedCockpitEvents {
	private static boolean inside() { Minecraft mc = Minecraft.getInstance(); return mc.options.getCameraType().isFirstPerson() && HullProtection.aboard(mc.getCameraEntity()); }
	/**
	 * Also requires the player being rendered to be aboard, not just the camera entity.
	 */
	@SubscribeEvent public static void overlay(RenderBlockScreenEffectEvent e) { if (inside() && HullProtection.aboard(e.getPlayer())) e.setCanceled(true); }
	@SubscribeEvent public static void fog(ViewportEvent.RenderFog e) {
		// Forge applies the new distances only when the event is canceled. Far fog is the render
		// distance in blocks capped at 96: 12 chunks gives 192, capped to 96, and 4 chunks gives
		// 64.
		if (inside() && e.getType() == FogType.WATER) { e.setNearPlaneDistance(8F); e.setFarPlaneDistance(Math.min(96, Minecraft.getInstance().options.getEffectiveRenderDistance() * 16)); e.setCanceled(true); }
	}
	/**
	 * The fixed blue-green colour applies only while the camera is in water.
	 */
	@SubscribeEvent public static void color(ViewportEvent.ComputeFogColor e) { if (inside() && e.getCamera().getFluidInCamera() == FogType.WATER) { e.setRed(.12F); e.setGreen(.30F); e.setBlue(.38F); } }
}
