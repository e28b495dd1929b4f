/*
 * Client-side handlers for a player riding a SubmarineEntity. The tick handler packs movement keys
 * into a bitmask and sends it to the server. The mouse handler turns a right-click on the console
 * into a server action and a CockpitScreen. The overlay handler draws a status panel. When
 * inside() holds, the block overlay is hidden and water fog is replaced. init() must run once so
 * DIVE is registered before its state is read. The static last and heart fields carry send state
 * between ticks.
 */
package com.drabevan.client;

import com.drabevan.entity.HullProtection;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.network.ModNetwork;

import java.util.Locale;

import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.RenderBlockOverlayEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;

public final class SubmarineKeys {
	private static final KeyBinding DIVE = new KeyBinding("key.drabevan.dive", Keyboard.KEY_LCONTROL, "key.categories.drabevan");
	/**
	 * last starts at -1, which no mask (0 to 63) can equal, so the first tick after a reset always
	 * sends; heart counts ticks since the last send.
	 */
	private static int last = -1, heart;

	public static void init() {
		ClientRegistry.registerKeyBinding(DIVE);
	}

	@SubscribeEvent
	public void click(MouseEvent e) {
		Minecraft mc = Minecraft.func_71410_x();
		// Acts only on button 1 being pressed while field_71462_r is null and the entity from
		// func_184187_bx is a SubmarineEntity.
		if (e.getButton() == 1 && e.isButtonstate() && mc.field_71462_r == null && mc.field_71439_g != null
				&& mc.field_71439_g.func_184187_bx() instanceof SubmarineEntity) {
			SubmarineEntity s = (SubmarineEntity) mc.field_71439_g.func_184187_bx();
			if (s.lookingAtConsole(mc.field_71439_g)) {
				// Cancelling stops the same click from also reaching normal game handling.
				e.setCanceled(true);
				ModNetwork.CHANNEL.sendToServer(new ModNetwork.Action(4));
				mc.func_147108_a(new CockpitScreen(s));
			}
		}
	}

	@SubscribeEvent
	public void tick(TickEvent.ClientTickEvent e) {
		if (e.phase != TickEvent.Phase.END) return;
		Minecraft mc = Minecraft.func_71410_x();
		if (mc.field_71439_g == null || !(mc.field_71439_g.func_184187_bx() instanceof SubmarineEntity)) {
			last = -1;
			heart = 0;
			return;
		}
		SubmarineEntity s = (SubmarineEntity) mc.field_71439_g.func_184187_bx();
		// Only the first passenger steers; anyone else clears last, so they send at once if they
		// become first passenger.
		if (s.getFirstPassenger() != mc.field_71439_g) {
			last = -1;
			return;
		}
		int mask = 0;
		// With field_71462_r set, no keys are read and mask stays 0, which releases every control
		// server-side.
		if (mc.field_71462_r == null) {
			if (mc.field_71474_y.field_74351_w.func_151470_d()) mask |= 1;
			if (mc.field_71474_y.field_74368_y.func_151470_d()) mask |= 2;
			if (mc.field_71474_y.field_74370_x.func_151470_d()) mask |= 4;
			if (mc.field_71474_y.field_74366_z.func_151470_d()) mask |= 8;
			if (mc.field_71474_y.field_74314_A.func_151470_d()) mask |= 16;
			if (DIVE.func_151470_d()) mask |= 32;
		}
		// send on change, and resend unchanged input every 10 ticks
		if (mask != last || ++heart >= 10) {
			ModNetwork.CHANNEL.sendToServer(new ModNetwork.Control(mask));
			last = mask;
			heart = 0;
		}
	}

	@SubscribeEvent
	public void hud(RenderGameOverlayEvent.Text e) {
		Minecraft mc = Minecraft.func_71410_x();
		if (mc.field_71439_g == null || mc.field_71462_r != null || mc.field_71474_y.field_74319_N
				|| !(mc.field_71439_g.func_184187_bx() instanceof SubmarineEntity)) return;
		SubmarineEntity s = (SubmarineEntity) mc.field_71439_g.func_184187_bx();
		Gui.func_73734_a(5, 5, 213, 41, 0xA011202B);
		String name = s.getPickedResult(null).func_82833_r();
		mc.field_71466_p.func_78276_b(name, 8, 8, 0x8AE5ED);
		// Distance between the current and previous values of the two coordinate pairs, times 20
		// ticks per second; moving 0.25 in a tick shows 5.0 b/s.
		double speed = Math.sqrt(Math.pow(s.field_70165_t - s.field_70169_q, 2) + Math.pow(s.field_70161_v - s.field_70166_s, 2)) * 20.0;
		mc.field_71466_p.func_78276_b(String.format(Locale.ROOT, "Y %.0f · %.1f b/s · %s", s.field_70163_u, speed, s.state(2) ? "HOLD" : "NAV"), 8, 19, 0xEEEEEE);
		// AEGIS outranks TRACKS, which outranks NET; LURE is appended on its own, so flags 4 and
		// 32 give "TRACKS LURE ".
		String mode = s.state(8) ? "AEGIS " : s.state(4) ? "TRACKS " : s.state(16) ? "NET " : "";
		if (s.state(32)) mode += "LURE ";
		mc.field_71466_p.func_78276_b(mode.isEmpty() ? I18n.func_135052_a("hud.drabevan.console") : mode, 8, 30, 0x9EADB9);
	}

	private boolean inside() {
		Minecraft m = Minecraft.func_71410_x();
		// Requires field_74320_O to be 0 and HullProtection.aboard to accept the entity returned
		// by func_175606_aa.
		return m.field_71474_y.field_74320_O == 0 && HullProtection.aboard(m.func_175606_aa());
	}

	@SubscribeEvent
	public void overlay(RenderBlockOverlayEvent e) {
		if (inside()) e.setCanceled(true);
	}

	@SubscribeEvent
	public void fog(EntityViewRenderEvent.RenderFogEvent e) {
		if (inside() && e.getEntity().func_70055_a(Material.field_151586_h)) {
			GlStateManager.func_187430_a(GlStateManager.FogMode.LINEAR);
			GlStateManager.func_179102_b(8.0f);
			// Fog end is field_151451_c times 16, capped at 96: a value of 4 gives 64, and 8 gives
			// 128, so it is clamped to 96.
			GlStateManager.func_179153_c(Math.min(96, Minecraft.func_71410_x().field_71474_y.field_151451_c * 16));
		}
	}

	@SubscribeEvent
	public void color(EntityViewRenderEvent.FogColors e) {
		if (inside() && e.getEntity().func_70055_a(Material.field_151586_h)) {
			e.setRed(0.12f);
			e.setGreen(0.30f);
			e.setBlue(0.38f);
		}
	}
}
