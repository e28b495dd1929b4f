/*
 * A pilot console for a submarine. It lays out a grid of buttons, and each button sends a numbered
 * action to the server. It also draws a status panel showing depth, the state of the lamps, a
 * sweep bar and blinking lamps. Each tick it closes itself once the viewer is no longer piloting
 * this ship; otherwise it resends action 4 every 200 ticks. The same tick counter drives the lamp
 * animation.
 */
package com.drabevan.client;

import com.drabevan.entity.SubmarineEntity;
import com.drabevan.network.ModNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.PacketDistributor;

public final class CockpitScreen extends Screen {
	private final SubmarineEntity ship;
	/**
	 * left and top are the panel's top-left corner, set in init; age counts the ticks the screen
	 * has been open.
	 */
	private int left; private int top; private int age;

	public CockpitScreen(SubmarineEntity submarine) { super(Component.translatable("console.drabevan.title")); ship = submarine; }
	/**
	 * Columns are 145 apart and rows 25 apart, and each button is 138 by 20, so column 1 of row 2
	 * starts at left + 163, top + 152.
	 */
	private void button(String key, int action, int column, int row) {
		addRenderableWidget(Button.builder(Component.translatable("console.drabevan." + key), button -> {
			ModNetwork.CHANNEL.send(new ModNetwork.Action(action), PacketDistributor.SERVER.noArg());
			// Cargo and interior open another screen, so the console closes
			if (action == 3 || action == 5) onClose();
		}).bounds(left + 18 + column * 145, top + 102 + row * 25, 138, 20).build());
	}
	@Override protected void init() {
		// Centers the 320 by 245 panel; init recomputes this, so the buttons follow the window
		// size.
		left = (width - 320) / 2; top = (height - 245) / 2;
		button("lights", 0, 0, 0); button("hold", 1, 1, 0);
		button("sonar", 2, 0, 1); button("turbo", 6, 1, 1);
		button("cargo", 3, 0, 2); button("interior", 5, 1, 2);
		// Only variants 1, 3, 4, 5 and 6 get a primary button (action 7) in row 3, and only
		// variants 1 and 5 also get an action 8 button beside it; any other variant leaves that
		// row empty.
		String primary = switch (ship.getVariant()) {
			case 1 -> "drill"; case 3 -> "shield";
			case 4, 6 -> "recovery";
			case 5 -> "net"; default -> null;
		};
		if (primary != null) button(primary, 7, 0, 3);
		if (ship.getVariant() == 1) button("scan", 8, 1, 3);
		if (ship.getVariant() == 5) button("lure", 8, 1, 3);
		addRenderableWidget(Button.builder(Component.translatable("console.drabevan.close"), button -> onClose())
			.bounds(left + 18, top + 207, 283, 20).build());
	}
	@Override public void tick() {
		// Closes when the local player is gone, rides something else, or rides this ship without
		// being its first passenger.
		if (minecraft.player == null || minecraft.player.getVehicle() != ship || ship.getFirstPassenger() != minecraft.player) onClose();
		else if (++age % 200 == 0) ModNetwork.CHANNEL.send(new ModNetwork.Action(4), PacketDistributor.SERVER.noArg());
	}
	/**
	 * Keeps the world running while the console is open.
	 */
	@Override public boolean isPauseScreen() { return false; }
	@Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		renderBackground(graphics, mouseX, mouseY, partialTick);
		graphics.fill(left - 2, top - 2, left + 322, top + 247, 0xFF247687);
		graphics.fill(left, top, left + 320, top + 245, 0xF00B1B29);
		graphics.drawString(font, title, left + 18, top + 14, 0x7EEDF2);
		// Depth is 63 minus the truncated Y, floored at 0: at Y 40.7 it reads 23, and at Y 63 or
		// above it reads 0.
		graphics.drawString(font, Component.translatable("console.drabevan.depth", Math.max(0, 63 - (int) ship.getY())), left + 18, top + 34, 0xB5CDD5);
		// Bit 0x40 is removed from the state before the system test below.
		int state = ship.getState() & ~0x40;
		graphics.drawString(font, "L " + on(ship.state(SubmarineEntity.LIGHTS)) + "  H " + on(ship.state(SubmarineEntity.HOLD)) + "  T " + on(ship.state(SubmarineEntity.TURBO)), left + 18, top + 50, 0xB5CDD5);
		graphics.drawString(font, Component.translatable("console.drabevan.system", on((state & (SubmarineEntity.SHIELD | SubmarineEntity.NET | SubmarineEntity.LURE | SubmarineEntity.WORKING)) != 0)), left + 18, top + 65, 0xB5CDD5);
		// The marker travels 2 pixels per tick and wraps at the 283-pixel track width; at
		// tickCount 150 it sits at 300 % 283 = 17.
		int sweep = (int) ((ship.tickCount + partialTick) * 2F) % 283;
		graphics.fill(left + 18, top + 84, left + 301, top + 87, 0xFF173B4B); graphics.fill(left + 18 + sweep, top + 82, left + 20 + sweep, top + 89, 0xFF69E7EE);
		// Three adjacent lamps of the six are lit, and the lit window shifts every 8 ticks: at age
		// 0 lamps 0 to 2 are lit, and at age 8 lamps 0, 1 and 5 are lit.
		for (int lamp = 0; lamp < 6; lamp++) graphics.fill(left + 268 + lamp * 5, top + 15 + lamp % 3 * 2, left + 270 + lamp * 5, top + 26, (age / 8 + lamp) % 6 < 3 ? 0xFF63E6B1 : 0xFF235E61);
		// Called last so the buttons draw on top of the panel.
		super.render(graphics, mouseX, mouseY, partialTick);
	}
	private String on(boolean value) { return Component.translatable("console.drabevan." + (value ? "on" : "off")).getString(); }
}
