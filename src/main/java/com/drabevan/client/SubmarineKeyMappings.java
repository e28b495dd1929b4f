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
	/**
	 * The pilot's keys, live only for the pilot (VehicleKeyInput's PILOT mode), with the control
	 * bits they set: sway left 64 and right 128, trim up 256 and down 512, brake 1024, ballast
	 * flood 2048 and blow 4096. The console key opens the pilot console; the return key leaves a
	 * missile's camera.
	 */
	public static final KeyMapping SWAY_LEFT = VehicleKeyInput.create("sway_left", VehicleKeyInput.Mode.PILOT, GLFW.GLFW_KEY_LEFT, "key.categories.drabevan"), SWAY_RIGHT = VehicleKeyInput.create("sway_right", VehicleKeyInput.Mode.PILOT, GLFW.GLFW_KEY_RIGHT, "key.categories.drabevan");
	public static final KeyMapping TRIM_UP = VehicleKeyInput.create("trim_up", VehicleKeyInput.Mode.PILOT, GLFW.GLFW_KEY_UP, "key.categories.drabevan"), TRIM_DOWN = VehicleKeyInput.create("trim_down", VehicleKeyInput.Mode.PILOT, GLFW.GLFW_KEY_DOWN, "key.categories.drabevan");
	public static final KeyMapping BRAKE = VehicleKeyInput.create("brake", VehicleKeyInput.Mode.PILOT, GLFW.GLFW_KEY_B, "key.categories.drabevan");
	public static final KeyMapping FLOOD = VehicleKeyInput.create("ballast_flood", VehicleKeyInput.Mode.PILOT, GLFW.GLFW_KEY_PAGE_DOWN, "key.categories.drabevan"), BLOW = VehicleKeyInput.create("ballast_blow", VehicleKeyInput.Mode.PILOT, GLFW.GLFW_KEY_PAGE_UP, "key.categories.drabevan");
	public static final KeyMapping PILOT_CONSOLE = VehicleKeyInput.create("pilot_console", VehicleKeyInput.Mode.PILOT, GLFW.GLFW_KEY_O, "key.categories.drabevan");
	public static final KeyMapping MISSILE_RETURN = VehicleKeyInput.create("missile_return", VehicleKeyInput.Mode.MISSILE, GLFW.GLFW_KEY_BACKSPACE, "key.categories.drabevan");
	public static final KeyMapping[] PILOT = {SWAY_LEFT, SWAY_RIGHT, TRIM_UP, TRIM_DOWN, BRAKE, FLOOD, BLOW};
	@SubscribeEvent public static void keys(RegisterKeyMappingsEvent e) { e.register(DIVE); for (KeyMapping k : PILOT) e.register(k); e.register(PILOT_CONSOLE); e.register(MISSILE_RETURN); }
}
