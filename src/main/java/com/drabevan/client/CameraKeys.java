/*
 * Declares the camera key mappings, each built through VehicleKeyInput in ABOARD mode under the
 * same cameras category, and registers them on the mod event bus. Some mappings have default keys,
 * and those made with -1 start unbound. DIRECT_MODES groups the eight mode mappings. ALL is the
 * array that registration walks, so any new mapping must be added there or it is never registered.
 * The class holds no state beyond these final fields.
 */
package com.drabevan.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "drabevan", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CameraKeys {
    /**
     * Each create call takes a name, an input mode, a default GLFW key code and a category key.
     */
    public static final KeyMapping NEXT = VehicleKeyInput.create("camera_next", VehicleKeyInput.Mode.ABOARD, GLFW.GLFW_KEY_M, "key.categories.drabevan.cameras"), PANEL = VehicleKeyInput.create("camera_panel", VehicleKeyInput.Mode.ABOARD, GLFW.GLFW_KEY_U, "key.categories.drabevan.cameras");
    public static final KeyMapping ZOOM_IN = VehicleKeyInput.create("zoom_in", VehicleKeyInput.Mode.ABOARD, GLFW.GLFW_KEY_RIGHT_BRACKET, "key.categories.drabevan.cameras");
    public static final KeyMapping ZOOM_OUT = VehicleKeyInput.create("zoom_out", VehicleKeyInput.Mode.ABOARD, GLFW.GLFW_KEY_LEFT_BRACKET, "key.categories.drabevan.cameras");
    public static final KeyMapping CINEMA = VehicleKeyInput.create("cinema", VehicleKeyInput.Mode.ABOARD, GLFW.GLFW_KEY_Z, "key.categories.drabevan.cameras");
    /**
     * FOCUS gets T and LIGHTS gets L. AIM and HUD sit on F6 and F7, next to SHOT, RECORD and PLAY
     * on F8 to F10.
     */
    public static final KeyMapping FOCUS = VehicleKeyInput.create("camera_focus", VehicleKeyInput.Mode.ABOARD, GLFW.GLFW_KEY_T, "key.categories.drabevan.cameras"), LIGHTS = VehicleKeyInput.create("spotlights", VehicleKeyInput.Mode.ABOARD, GLFW.GLFW_KEY_L, "key.categories.drabevan.cameras"), AIM = VehicleKeyInput.create("spotlight_aim", VehicleKeyInput.Mode.ABOARD, GLFW.GLFW_KEY_F6, "key.categories.drabevan.cameras"), HUD = VehicleKeyInput.create("camera_hud", VehicleKeyInput.Mode.ABOARD, GLFW.GLFW_KEY_F7, "key.categories.drabevan.cameras");
    public static final KeyMapping SHOT = VehicleKeyInput.create("exploration_shot", VehicleKeyInput.Mode.ABOARD, GLFW.GLFW_KEY_F8, "key.categories.drabevan.cameras"), RECORD = VehicleKeyInput.create("camera_record", VehicleKeyInput.Mode.ABOARD, GLFW.GLFW_KEY_F9, "key.categories.drabevan.cameras"), PLAY = VehicleKeyInput.create("camera_play", VehicleKeyInput.Mode.ABOARD, GLFW.GLFW_KEY_F10, "key.categories.drabevan.cameras");
    /**
     * -1 matches GLFW_KEY_UNKNOWN, so these mappings start with no default key and must be bound
     * by the player.
     */
    public static final KeyMapping AR = VehicleKeyInput.create("camera_ar", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras"), PREDICTION = VehicleKeyInput.create("camera_prediction", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras"), SONAR = VehicleKeyInput.create("camera_sonar", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras"), STABILIZED = VehicleKeyInput.create("camera_stabilized", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras");
    public static final KeyMapping ORBIT_NEAR = VehicleKeyInput.create("orbit_near", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras"), ORBIT_FAR = VehicleKeyInput.create("orbit_far", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras");
    /**
     * All eight mode mappings start unbound and are collected into DIRECT_MODES below.
     */
    public static final KeyMapping MODE_SEAT = VehicleKeyInput.create("camera_mode_seat", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras"), MODE_CABIN = VehicleKeyInput.create("camera_mode_cabin", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras"), MODE_REAR = VehicleKeyInput.create("camera_mode_rear", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras"), MODE_BOTTOM = VehicleKeyInput.create("camera_mode_bottom", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras"), MODE_PORT = VehicleKeyInput.create("camera_mode_port", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras"), MODE_STARBOARD = VehicleKeyInput.create("camera_mode_starboard", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras"), MODE_ORBIT = VehicleKeyInput.create("camera_mode_orbit", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras"), MODE_PERISCOPE = VehicleKeyInput.create("camera_mode_periscope", VehicleKeyInput.Mode.ABOARD, -1, "key.categories.drabevan.cameras");
    /**
     * These are the same instances that appear in ALL, so this array shares objects with the
     * registered set rather than holding copies.
     */
    public static final KeyMapping[] DIRECT_MODES = {MODE_SEAT, MODE_CABIN, MODE_REAR, MODE_BOTTOM, MODE_PORT, MODE_STARBOARD, MODE_ORBIT, MODE_PERISCOPE};
    /**
     * ALL holds each of the 26 declared mappings once, and registration walks it in this order.
     */
    public static final KeyMapping[] ALL = {NEXT, PANEL, ZOOM_IN, ZOOM_OUT, CINEMA, FOCUS, LIGHTS, AIM, HUD, SHOT, RECORD, PLAY, AR, PREDICTION, SONAR, STABILIZED, ORBIT_NEAR, ORBIT_FAR, MODE_SEAT, MODE_CABIN, MODE_REAR, MODE_BOTTOM, MODE_PORT, MODE_STARBOARD, MODE_ORBIT, MODE_PERISCOPE};
    /**
     * Each mapping in ALL is registered once, when the key mapping registration event fires.
     */
    @SubscribeEvent public static void keys(RegisterKeyMappingsEvent e) { for (KeyMapping k : ALL) e.register(k); }
    /** Suppresses vanilla click handling while aboard. */
    public static void suppress() { VehicleKeyInput.suppressVanillaClicks(); }
}
