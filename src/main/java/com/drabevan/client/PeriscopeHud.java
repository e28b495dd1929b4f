/*
 * Masks everything outside a centred circle when the effective pilot camera mode is PERISCOPE. It
 * then draws a crosshair with tick marks, a three-digit bearing taken from the view yaw, a fixed
 * magnification label, and a warning when the lens sits in water. Nothing is drawn while the
 * missile camera is active or when m_20202_() is not a SubmarineEntity.
 */
package com.drabevan.client;

import com.drabevan.camera.CameraGeometry;
import com.drabevan.entity.SubmarineEntity;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;

/** Schematic periscope optics: a mask leaves a round pupil with a reticle, the bearing and the magnification. */
public final class PeriscopeHud {
	private PeriscopeHud() {}

	/** A HUD layer, which ClientEvents adds. */
	public static void render(GuiGraphics graphics, float partialTick) {
		Minecraft minecraft = Minecraft.m_91087_();
		PilotCamera.View view = PilotCamera.view();
		if (minecraft.f_91074_ == null || view == null || !(minecraft.f_91074_.m_20202_() instanceof SubmarineEntity)
			|| PilotCamera.effective() != CameraGeometry.Mode.PERISCOPE || MissileCamera.active()) return;
		int width = minecraft.m_91268_().m_85445_(), height = minecraft.m_91268_().m_85446_();
		// The radius is 46% of the shorter side: 1920x1080 gives radius 496, centre (960, 540).
		int cx = width / 2, cy = height / 2, radius = (int) (Math.min(width, height) * 0.46D), black = 0xFF000000;
		// These fill the bands above and below the circle, clamped to the screen when the radius
		// exceeds half the height.
		graphics.m_280509_(0, 0, width, Math.max(0, cy - radius), black);
		graphics.m_280509_(0, Math.min(height, cy + radius), width, height, black);
		// The sides are masked in 2-pixel strips. Each strip's half-width comes from the circle
		// equation at y+1, the strip's second row. Near the centre the half-width is close to the
		// radius, and at the top and bottom it shrinks toward zero.
		for (int y = cy - radius; y < cy + radius; y += 2) {
			double normalized = (y + 1 - cy) / (double) radius;
			int half = (int) (radius * Math.sqrt(Math.max(0D, 1D - normalized * normalized)));
			graphics.m_280509_(0, y, Math.max(0, cx - half), y + 2, black);
			graphics.m_280509_(Math.min(width, cx + half), y, width, y + 2, black);
		}

		int reticle = 0xCC9DF5E6;
		// The crosshair arms stop 6 pixels short of the centre and 8 short of the rim.
		graphics.m_280509_(cx - radius + 8, cy, cx - 6, cy + 1, reticle);
		graphics.m_280509_(cx + 6, cy, cx + radius - 8, cy + 1, reticle);
		graphics.m_280509_(cx, cy - radius + 8, cx + 1, cy - 6, reticle);
		graphics.m_280509_(cx, cy + 6, cx + 1, cy + radius - 8, reticle);
		// Ticks sit at one to four fifths of the radius on both horizontal arms, but only on the
		// lower vertical arm.
		for (int i = 1; i <= 4; i++) {
			int offset = radius * i / 5;
			graphics.m_280509_(cx - offset, cy - 3, cx - offset + 1, cy + 4, reticle);
			graphics.m_280509_(cx + offset, cy - 3, cx + offset + 1, cy + 4, reticle);
			graphics.m_280509_(cx - 3, cy + offset, cx + 4, cy + offset + 1, reticle);
		}

		// floorMod keeps the bearing within 0 to 359 after the 180 offset, so a yaw of 0 reads 180
		// and a yaw of -90 reads "090".
		int bearing = Math.floorMod(Math.round(Mth.m_14177_(view.yaw() + 180F)), 360);
		Font font = minecraft.f_91062_;
		String label = String.format(Locale.ROOT, "%03d°", bearing);
		graphics.m_280056_(font, label, cx - font.m_92895_(label) / 2, cy - radius + 12, 0xE6FFF8, false);
		// The magnification text is built from the constant 2.5, not from any camera value.
		String zoom = String.format(Locale.ROOT, "x%.1f", 2.5D);
		graphics.m_280056_(font, zoom, cx + radius / 2, cy + radius / 2, 0x9DF5E6, false);
		// The warning appears when the fluid at the lens position is water.
		boolean submerged = minecraft.f_91073_ != null && minecraft.f_91073_.m_6425_(BlockPos.m_274446_(view.position())).m_205070_(FluidTags.f_13131_);
		if (submerged) {
			MutableComponent warning = Component.m_237115_("hud.drabevan.periscope_submerged");
			// The warning is centred by its component width, 24 pixels above the pupil's lower
			// edge.
			graphics.m_280614_(font, warning, cx - font.m_92852_(warning) / 2, cy + radius - 24, 0xFFB454, false);
		}
	}
}
