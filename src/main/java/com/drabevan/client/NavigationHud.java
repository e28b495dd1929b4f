/*
 * A client HUD layer for anyone riding a submarine while the GUI is shown and no screen is open.
 * It draws a translucent box with the hull's localized name, its height, its horizontal speed,
 * whether it is in hold or nav mode, and a line naming active systems. The layer is registered on
 * the mod bus and placed after the sleep-stack layer.
 */
package com.drabevan.client;

import com.drabevan.entity.SubmarineEntity;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "drabevan", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class NavigationHud {
	@SubscribeEvent public static void layers(AddGuiOverlayLayersEvent e) {
		e.getLayeredDraw().add(ForgeLayeredDraw.POST_SLEEP_STACK, ResourceLocation.fromNamespaceAndPath("drabevan", "navigation"), (graphics, delta) -> draw(graphics));
	}
	private static void draw(GuiGraphics g) {
		Minecraft mc = Minecraft.getInstance();
		// Checks only for riding a submarine, so passengers see it as well as the pilot.
		if (mc.player == null || mc.options.hideGui || !(mc.player.getVehicle() instanceof SubmarineEntity submarine) || mc.screen != null) return;
		int x = 8; int y = 8;
		g.fill(x - 3, y - 3, x + 205, y + 33, 0xA011202B);
		// Unknown variant numbers, including 0, fall back to the simple hull's name.
		String key = switch (submarine.getVariant()) {
			case 1 -> "mining_submarine";
			case 2 -> "amphibious_submarine";
			case 3 -> "military_submarine";
			case 4 -> "mothership_submarine";
			case 5 -> "fishing_submarine";
			case 6 -> "grand_submarine";
			default -> "simple_submarine";
		};
		String name = Component.translatable("item.drabevan." + key).getString();
		// Speed is the horizontal distance moved since the previous tick times 20 ticks per
		// second; moving 0.25 blocks in a tick shows 5.0 b/s.
		g.drawString(mc.font, name, x, y, 0x8AE5ED); double speed = Math.sqrt(Math.pow(submarine.getX() - submarine.xo, 2) + Math.pow(submarine.getZ() - submarine.zo, 2)) * 20D;
		// Locale.ROOT keeps the decimal point fixed whatever the user's locale; Y is rounded to a
		// whole number.
		g.drawString(mc.font, String.format(Locale.ROOT, "Y %.0f · %.1f b/s · %s", submarine.getY(), speed, submarine.state(SubmarineEntity.HOLD) ? "HOLD" : "NAV"), x, y + 11, 0xEEEEEE);
		// Only one of shield, tracks or net is shown, in that priority, and lure is appended after
		// it; with none active a fixed hint line is shown instead.
		String mode = submarine.state(SubmarineEntity.SHIELD) ? "AEGIS " : submarine.state(SubmarineEntity.TRACKS) ? "TRACKS " : submarine.state(SubmarineEntity.NET) ? "NET " : "";
		if (submarine.state(SubmarineEntity.LURE)) mode += "LURE ";
		g.drawString(mc.font, mode.isEmpty() ? "Clic derecho en la pantalla" : mode, x, y + 22, 0x9EADB9);
	}
}
