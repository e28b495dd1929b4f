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
	/**
	 * The submarine's hotkeys, live for its pilot out of the helicopter, in the order of
	 * KeyboardActions' codes 0 to 9 without 4 (the console): lights, hold, sonar, cargo, cabin,
	 * turbo, the hull's system, its special, the torpedo.
	 */
	public static final KeyMapping[] HOTKEYS = {
		VehicleKeyInput.create("lights", VehicleKeyInput.Mode.SUBMARINE, GLFW.GLFW_KEY_H, "key.categories.drabevan"), VehicleKeyInput.create("hold", VehicleKeyInput.Mode.SUBMARINE, GLFW.GLFW_KEY_J, "key.categories.drabevan"),
		VehicleKeyInput.create("sonar", VehicleKeyInput.Mode.SUBMARINE, GLFW.GLFW_KEY_N, "key.categories.drabevan"), VehicleKeyInput.create("cargo", VehicleKeyInput.Mode.SUBMARINE, GLFW.GLFW_KEY_K, "key.categories.drabevan"),
		VehicleKeyInput.create("cabin", VehicleKeyInput.Mode.SUBMARINE, GLFW.GLFW_KEY_I, "key.categories.drabevan"), VehicleKeyInput.create("turbo", VehicleKeyInput.Mode.SUBMARINE, GLFW.GLFW_KEY_R, "key.categories.drabevan"),
		VehicleKeyInput.create("system", VehicleKeyInput.Mode.SUBMARINE, GLFW.GLFW_KEY_V, "key.categories.drabevan"), VehicleKeyInput.create("special", VehicleKeyInput.Mode.SUBMARINE, GLFW.GLFW_KEY_G, "key.categories.drabevan"),
		VehicleKeyInput.create("torpedo", VehicleKeyInput.Mode.SUBMARINE, GLFW.GLFW_KEY_Y, "key.categories.drabevan")};
	/**
	 * The helicopter's weapons: lock (0) and fire (1). They may share the submarine's keys, whose
	 * mode never conflicts with theirs.
	 */
	public static final KeyMapping LOCK = VehicleKeyInput.create("lock", VehicleKeyInput.Mode.HELICOPTER, GLFW.GLFW_KEY_R, "key.categories.drabevan"), FIRE = VehicleKeyInput.create("fire", VehicleKeyInput.Mode.HELICOPTER, GLFW.GLFW_KEY_Y, "key.categories.drabevan");
	/**
	 * Registering here makes the key show in the Controls menu and keeps it rebindable.
	 */
	@SubscribeEvent public static void keys(RegisterKeyMappingsEvent e) { e.register(DIVE); for (KeyMapping k : PILOT) e.register(k); e.register(PILOT_CONSOLE); e.register(MISSILE_RETURN); for (KeyMapping k : HOTKEYS) e.register(k); e.register(LOCK); e.register(FIRE); }
}
