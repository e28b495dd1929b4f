package com.drabevan.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "drabevan", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SubmarineKeyMappings {
	/**
	 * Defaults to left control and is only active in game, not while a GUI has focus.
	 */
	public static final KeyMapping DIVE = new KeyMapping("key.drabevan.dive", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_LEFT_CONTROL, "key.categories.drabevan");
	/**
	 * Registering here makes the key show in the Controls menu and keeps it rebindable.
	 */
	@SubscribeEvent public static void keys(RegisterKeyMappingsEvent e) { e.register(DIVE); }
}
