/*
 * Turns the local pilot's input into messages to the server. Using the use key on the console
 * opens the cockpit screen. At the end of each client tick a movement bitmask is built and sent on
 * change or on a heartbeat. Edge-triggered keys open the pilot console and send hotkey and
 * helicopter-weapon messages. last and heartbeat carry state from one tick to the next.
 */
package com.drabevan.client;

import com.drabevan.entity.SubmarineEntity;
import com.drabevan.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "drabevan", value = Dist.CLIENT)
public final class SubmarineControlEvents {
	/**
	 * Acts only for the use key, with no screen open, while riding a submarine and looking at its
	 * console; the event is canceled so no item is used and the hand doesn't swing.
	 */
	@SubscribeEvent public static void click(InputEvent.InteractionKeyMappingTriggered e) {
		Minecraft mc = Minecraft.getInstance();
		if (e.isUseItem() && mc.screen == null && mc.player != null && mc.player.getVehicle() instanceof SubmarineEntity submarine && submarine.lookingAtConsole(mc.player)) {
			e.setCanceled(true); e.setSwingHand(false);
			// Action 4 goes out before the screen opens; the cockpit screen resends the same code
			// every 200 ticks.
			ModNetwork.CHANNEL.send(new ModNetwork.Action(4), PacketDistributor.SERVER.noArg());
			mc.setScreen(new CockpitScreen(submarine));
		}
	}

	/**
	 * The immersive pilot view, toggled from the pilot console.
	 */
	public static boolean immersive;

	/**
	 * A pilot console command for the ship's PilotController on the server.
	 */
	public static void command(SubmarineEntity ship, int action) { ModNetwork.CHANNEL.send(new ModNetwork.Command(ship.getId(), action), PacketDistributor.SERVER.noArg()); }

	/**
	 * last holds the last mask sent, with -1 meaning none; heartbeat counts ticks since the last
	 * send.
	 */
	private static int last = -1; private static int heartbeat;

	@SubscribeEvent public static void tick(TickEvent.ClientTickEvent event) {
		// Only the END phase is handled, so the body runs once per tick.
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft mc = Minecraft.getInstance();
		// Resetting last to -1 forces a send on the first tick back at the helm, because any mask
		// is at least 0.
		if (mc.player == null || !(mc.player.getVehicle() instanceof SubmarineEntity sub) || sub.getFirstPassenger() != mc.player) { last = -1; return; }
		int mask = 0;
		// Bits are forward 1, back 2, left 4, right 8, jump 16 and dive 32, then the pilot's keys
		// from 64 up. With a screen open the mask stays 0, so movement stops.
		if (mc.screen == null) { Options options = mc.options; mask = (options.keyUp.isDown() ? SubmarineEntity.FORWARD : 0) | (options.keyDown.isDown() ? SubmarineEntity.BACK : 0)
			| (options.keyLeft.isDown() ? SubmarineEntity.LEFT : 0) | (options.keyRight.isDown() ? SubmarineEntity.RIGHT : 0)
			| (options.keyJump.isDown() ? SubmarineEntity.UP : 0) | (SubmarineKeyMappings.DIVE.isDown() ? SubmarineEntity.DOWN : 0);
			// Each bit follows the PILOT order: index i sets SWAY_LEFT shifted by i, so with
			// SWAY_LEFT at 64 the brake at index 4 gives 1024, and reordering the array changes
			// the bits sent.
			for (int i = 0; i < SubmarineKeyMappings.PILOT.length; i++) if (VehicleKeyInput.held(SubmarineKeyMappings.PILOT[i])) mask |= SubmarineEntity.SWAY_LEFT << i; }
		// Send on change, and resend every 10 ticks even when unchanged
		if (mask != last || ++heartbeat >= 10) { ModNetwork.CHANNEL.send(new ModNetwork.Control(mask), PacketDistributor.SERVER.noArg()); last = mask; heartbeat = 0; }
		// The console key opens the pilot screen only when no other screen is open.
		if (mc.screen == null && VehicleKeyInput.pressed(SubmarineKeyMappings.PILOT_CONSOLE)) mc.setScreen(new PilotScreen(sub, null));
		// Hotkey indices map to codes that skip 4: indices 0 to 3 send 0 to 3, index 4 (cabin)
		// sends 5, and index 8 (torpedo) sends 9.
		for (int i = 0; i < SubmarineKeyMappings.HOTKEYS.length; i++) if (VehicleKeyInput.pressed(SubmarineKeyMappings.HOTKEYS[i])) ModNetwork.CHANNEL.send(new ModNetwork.Keyboard(i < 4 ? i : i + 1), PacketDistributor.SERVER.noArg());
		// Lock and fire are sent as helicopter actions 0 and 1.
		if (VehicleKeyInput.pressed(SubmarineKeyMappings.LOCK)) ModNetwork.CHANNEL.send(new ModNetwork.HelicopterAction(0), PacketDistributor.SERVER.noArg());
		if (VehicleKeyInput.pressed(SubmarineKeyMappings.FIRE)) ModNetwork.CHANNEL.send(new ModNetwork.HelicopterAction(1), PacketDistributor.SERVER.noArg());
	}
}
