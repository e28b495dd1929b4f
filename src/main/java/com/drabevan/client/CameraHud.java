/*
 * Draws the pilot camera overlays while the player rides a SubmarineEntity and no missile camera
 * is active. matrices() captures the projection, view rotation and camera position after particles
 * each frame, and project() reuses these to place world points on the GUI. hud() draws, in order,
 * AR markers for the focus and sensor contacts, the forecast path, the sonar panel and the
 * cinematic bars. blackout() covers the screen with a dark layer after the level and saves and
 * restores render state around it. split() decides when the right side of the screen is the sonar
 * panel, and projection() shifts the 3D view to match.
 */
package com.drabevan.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.pilot.HullMovement;
import com.drabevan.sensors.SensorSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/** Pilot camera HUD: cinematic bars, blackout overlay and the optional sonar side panel. */
@Mod.EventBusSubscriber(modid = "drabevan", value = Dist.CLIENT)
public final class CameraHud {
    /**
     * When projection and rotation are null there is no usable capture for this frame, and
     * project() then returns null.
     */
    private static Matrix4f projection, rotation; private static Vec3 lens = Vec3.f_82478_;
    /**
     * labels holds the rectangles of labels drawn this frame, so later labels can avoid them.
     * forecast is cached for the ship UUID and game time it was taken at.
     */
    private static final List<int[]> labels = new ArrayList<>(); private static List<HullMovement.Forecast> forecast = List.of(); private static UUID ship; private static long forecastTime;

    public static boolean active() { Minecraft m = Minecraft.m_91087_(); return !MissileCamera.active() && m.f_91074_ != null && m.f_91074_.m_20202_() instanceof SubmarineEntity; }
    /**
     * The panel appears only for a non-aircraft hull with both the sonar and hud settings on, with
     * the options flag clear and with no screen open.
     */
    public static boolean split() { Minecraft m = Minecraft.m_91087_(); CameraSettings c = CameraSettings.get(); return active() && !((SubmarineEntity) m.f_91074_.m_20202_()).isAircraft() && c.sonar && c.hud && !m.f_91066_.f_92062_ && m.f_91080_ == null; }
    /**
     * The panel takes 32% of the scaled width, but never less than 94. For example, a width of 480
     * gives 154.
     */
    public static int panelWidth() { return Math.max(94, (int) Math.round(Minecraft.m_91087_().m_91268_().m_85445_() * .32)); }

    /** Offsets the projection horizontally while the sonar panel takes part of the screen. */
    public static Matrix4f projection(Matrix4f matrix) {
        if (split()) {
            double width = Minecraft.m_91087_().m_91268_().m_85445_();
            // With a perspective matrix, where clip w is minus view z, adding P/w to m20 moves NDC
            // x by -P/w. That centres the view on the area left of the panel: at 480 wide with a
            // 154 panel, the centre moves left by about 77 pixels, half the panel.
            matrix.m20(matrix.m20() + (float) (panelWidth() / width));
        }
        return matrix;
    }

    @SubscribeEvent public static void matrices(RenderLevelStageEvent e) {
        // Only the AFTER_PARTICLES stage is used. Captures are wiped when the camera is inactive
        // so that stale matrices are never projected with.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (!active()) { projection = null; rotation = null; return; }
        projection = new Matrix4f(e.getProjectionMatrix()); rotation = new Matrix4f(e.getPoseStack().m_85850_().m_252922_()); lens = e.getCamera().m_90583_();
    }

    private static Component text(String key, Object... args) { return Component.m_237110_("camera.drabevan." + key, args); }
    /**
     * Values within 0.05 of zero print as 0.0, which avoids showing "-0.0".
     */
    private static String n(double d) { return String.format(Locale.ROOT, "%.1f", Math.abs(d) < .05 ? 0 : d); }
    private static void line(GuiGraphics g, double ax, double ay, double bx, double by, int color) {
        // One pixel is plotted per unit of length, with at least 1 and at most 1600 steps. From
        // (0,0) to (3,4) the length is 5, so 6 pixels are drawn.
        int length = Math.min(1600, Math.max(1, (int) Math.ceil(Math.hypot(bx - ax, by - ay))));
        for (int i = 0; i <= length; i++) { int x = (int) Math.round(ax + (bx - ax) * i / length), y = (int) Math.round(ay + (by - ay) * i / length); g.m_280509_(x, y, x + 1, y + 1, color); }
    }

    /** Projects a world point to scaled GUI coordinates with the last captured camera matrices; null when off screen. */
    public static double[] project(Vec3 world) {
        Minecraft mc = Minecraft.m_91087_();
        if (projection == null || rotation == null) return null;
        // The point is taken relative to the lens because the captured rotation is
        // camera-relative.
        Vec3 d = world.m_82546_(lens); Vector4f q = new Vector4f((float) d.f_82479_, (float) d.f_82480_, (float) d.f_82481_, 1f);
        // A w at or below 0.025, or a non-finite w, means the point is behind or nearly at the
        // camera.
        rotation.transform(q); projection.transform(q); if (q.w <= .025 || !Float.isFinite(q.w)) return null;
        // A margin of 1.02 keeps points slightly past the edges. NDC -1..1 maps to 0..width, and y
        // is flipped so +1 lands at the top.
        double x = q.x / q.w, y = q.y / q.w; if (Math.abs(x) > 1.02 || Math.abs(y) > 1.02) return null;
        return new double[]{(x + 1) * mc.m_91268_().m_85445_() / 2.0, (1 - y) * mc.m_91268_().m_85446_() / 2.0};
    }

    private static void marker(GuiGraphics g, Vec3 p, String name, int color, int width, int height) {
        // No marker is drawn within 6 pixels of the sides, in the top 76 pixels or in the bottom
        // 28 pixels.
        double[] a = project(p); if (a == null || a[0] < 6 || a[0] > width - 6 || a[1] < 76 || a[1] > height - 28) return;
        int x = (int) a[0], y = (int) a[1]; g.m_280656_(x - 4, x + 4, y - 4, color); g.m_280656_(x - 4, x + 4, y + 4, color); g.m_280315_(x - 4, y - 4, y + 4, color); g.m_280315_(x + 4, y - 4, y + 4, color);
        Font f = Minecraft.m_91087_().f_91062_; String label = f.m_92834_(name, Math.max(32, width - 12));
        int tx = Math.max(4, Math.min(width - f.m_92895_(label) - 4, x + 7));
        int[] rect = {Math.min(x - 5, tx), y - 6, Math.max(x + 5, tx + f.m_92895_(label)) + 2, y + 7};
        // If the label's rectangle overlaps one already drawn, only the text is dropped, because
        // the box has already been drawn.
        for (int[] used : labels) if (rect[0] < used[2] && rect[2] > used[0] && rect[1] < used[3] && rect[3] > used[1]) return;
        labels.add(rect); g.m_280488_(f, label, tx, y - 4, color);
    }

    /** The camera's HUD layer, which ClientEvents adds over the others. */
    public static void hud(GuiGraphics g, float partialTick) {
        // active() has just confirmed the vehicle is a SubmarineEntity, which the cast below
        // relies on.
        Minecraft mc = Minecraft.m_91087_(); if (!active()) return;
        SubmarineEntity s = (SubmarineEntity) mc.f_91074_.m_20202_();
        int w = mc.m_91268_().m_85445_(), h = mc.m_91268_().m_85446_();
        // While any screen is open, nothing from this layer is drawn.
        if (mc.f_91080_ != null) return;
        // main is the width left of the sonar panel, so markers and bars stay out of the panel.
        CameraSettings c = CameraSettings.get(); int main = split() ? w - panelWidth() : w;
        if (c.hud && c.ar && !mc.f_91066_.f_92062_) { labels.clear();
            // The focus is marked first, so its label keeps its place over a contact's; each contact
            // is marked where the snapshot saw it, with its distance from the hull.
            Vec3 focus = CameraFocus.point(s); if (focus != null) marker(g, focus, CameraFocus.name(), 0xFFE6C27C, main, h);
            // Contact offsets are relative to the snapshot origin, not to the hull. The name
            // prefix appears only when the contact's entity id resolves in the client world.
            SensorSnapshot data = s.sensors(); for (SensorSnapshot.Contact p : data.contacts()) { Vec3 at = new Vec3(data.x() + p.x(), data.y() + p.y(), data.z() + p.z()); Entity seen = mc.f_91073_.m_6815_(p.entityId());
                marker(g, at, (seen != null ? seen.m_5446_().getString() + " " : "") + n(at.m_82554_(s.m_20182_())) + " m", 0xFF8EF7C0, main, h); }
        }
        // The forecast is taken once a game tick (and at once on another hull) and drawn on from the
        // hull: clear green, blocked red, unloaded amber.
        if (c.hud && c.prediction && !mc.f_91066_.f_92062_) { if (!s.m_20148_().equals(ship) || s.m_9236_().m_46467_() != forecastTime) { ship = s.m_20148_(); forecastTime = s.m_9236_().m_46467_(); forecast = HullMovement.forecast(s); }
            // Segments chain from the hull outward. Because a becomes b even when b is null, one
            // off-screen point drops both segments that touch it.
            double[] a = project(s.m_20182_()); for (HullMovement.Forecast f : forecast) { double[] b = project(f.position()); if (a != null && b != null) line(g, a[0], a[1], b[0], b[1], !f.loaded() ? 0xFFF2C18C : f.clear() ? 0xFF8EF7C0 : 0xFFD97667); a = b; }
        }
        // The panel is drawn after the forecast line, which is not clipped to main, so the panel
        // covers any part of the line that reaches it.
        if (split() && !mc.f_91066_.f_92062_) sonar(g, s, main, w, h);
        // Bars are h/22 tall, with a minimum of 6. For example, h = 270 gives 12.
        if (c.cinematic && !mc.f_91066_.f_92062_) { int bar = Math.max(6, h / 22); g.m_280509_(0, 0, main, bar, 0xFF000000); g.m_280509_(0, h - bar, main, h, 0xFF000000); }
    }

    /**
     * LOWEST priority makes this handler run after the others at the AFTER_LEVEL stage.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST) public static void blackout(RenderLevelStageEvent e) {
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL || !active()) return;
        // A blackout level of 0.001 or below is treated as none.
        float black = PilotCamera.blackout(); if (black <= .001f) return; Minecraft mc = Minecraft.m_91087_();
        // The projection and vertex sorting are saved here so the finally block can restore them
        // after the orthographic GUI-space drawing.
        int w = mc.m_91268_().m_85445_(), h = mc.m_91268_().m_85446_(); Matrix4f saved = new Matrix4f(RenderSystem.getProjectionMatrix());
        VertexSorting sorting = RenderSystem.getVertexSorting(); PoseStack stack = RenderSystem.getModelViewStack(); stack.m_85836_();
        try {
            stack.m_166856_(); RenderSystem.applyModelViewMatrix(); RenderSystem.setProjectionMatrix(new Matrix4f().setOrtho(0, w, h, 0, -1000, 1000), VertexSorting.f_276633_);
            RenderSystem.disableDepthTest(); RenderSystem.depthMask(false);
            // Alpha is the clamped level times 255 placed in the top byte. For example, 0.5 gives
            // 127, which makes the colour 0x7F020609.
            GuiGraphics g = new GuiGraphics(mc, mc.m_91269_().m_110104_()); g.m_280509_(0, 0, w, h, (int) (Math.min(1f, black) * 255f) << 24 | 0x020609);
            if (PilotCamera.obstructed()) g.m_280653_(mc.f_91062_, text("obstructed"), w / 2, h / 2 - 4, 0xD0DDE5);
            // The batch is flushed while the orthographic state is still in place.
            g.m_280262_();
        } finally { stack.m_85849_(); RenderSystem.applyModelViewMatrix(); RenderSystem.setProjectionMatrix(saved, sorting); RenderSystem.depthMask(true); RenderSystem.enableDepthTest(); }
    }
    private static void sonar(GuiGraphics g, SubmarineEntity s, int left, int w, int h) {
        // cy is capped at 107 and r at 66, with r also leaving 12 pixels at each side of the
        // panel.
        Minecraft mc = Minecraft.m_91087_(); SensorSnapshot data = s.sensors(); int width = w - left, cx = left + width / 2,
                cy = Math.min(h / 2, 107), r = Math.min(width / 2 - 12, 66);
        g.m_280509_(left, 0, w, h, 0xFF071813); g.m_280315_(left, 0, h, 0xFF3E7F6D); g.m_280653_(mc.f_91062_, text("sonar_title"), cx, 10, 0x80EDB2);
        // Three rings are drawn at one third, two thirds and the full radius, each as 48 segments
        // of 7.5°.
        for (double ring : new double[]{.33, .66, 1}) for (int i = 0; i < 48; i++) {
            double a = i * Math.PI / 24, b = (i + 1) * Math.PI / 24;
            line(g, cx + Math.sin(a) * r * ring, cy + Math.cos(a) * r * ring, cx + Math.sin(b) * r * ring, cy + Math.cos(b) * r * ring, 0xFF224F3D);
        }
        g.m_280656_(cx - r, cx + r, cy, 0xFF173D2D); g.m_280315_(cx, cy - r, cy + r, 0xFF173D2D);
        // The sweep turns once every 120 ticks. At tick 30 it is a quarter turn in and points
        // right.
        double sweep = (s.m_9236_().m_46467_() % 120) / 120. * Math.PI * 2; line(g, cx, cy, cx + Math.sin(sweep) * r, cy - Math.cos(sweep) * r, 0xFF4F9874);
        // The snapshot counts as fresh for 20 ticks. When it is stale the dots are hidden, but the
        // text below still shows its figures.
        boolean fresh = s.m_9236_().m_46467_() - data.time() <= 20; double yaw = Math.toRadians(s.m_146908_()), co = Math.cos(yaw), si = Math.sin(yaw);
        if (fresh) {
            for (SensorSnapshot.Contact p : data.contacts()) dot(g, cx, cy, r, data.x() + p.x() - s.m_20185_(), data.z() + p.z() - s.m_20189_(), co, si, 0xFF8EF7C0);
            for (SensorSnapshot.Echo p : data.obstacles()) dot(g, cx, cy, r, data.x() + p.x() - s.m_20185_(), data.z() + p.z() - s.m_20189_(), co, si, 0xFFE6C27C);
        }
        // The label shows the same SensorSnapshot.RANGE that dot() cuts contacts off at.
        g.m_280509_(cx - 2, cy - 3, cx + 2, cy + 3, 0xFFE8FFF3); g.m_280137_(mc.f_91062_, SensorSnapshot.RANGE + " m", cx, cy + r + 7, 0x7FCB9F);
        // The text block starts below the ring and the range label.
        int y = cy + r + 24; g.m_280430_(mc.f_91062_, text("sonar_depth", Math.round(data.depth())), left + 8, y, 0xBFDFCC);
        g.m_280430_(mc.f_91062_, text("sonar_contacts", data.contacts().size(), data.obstacles().size()), left + 8, y + 12, 0xBFDFCC);
        g.m_280430_(mc.f_91062_, text(fresh ? "live" : "stale"), left + 8, y + 24, fresh ? 0x76C79B : 0xF2C18C);
    }

    /** Plots a world-space offset on the sonar, rotated so the ship's heading points up. */
    private static void dot(GuiGraphics g, int cx, int cy, int r, double dx, double dz, double co, double si, int color) {
        // The offset is rotated by the ship's yaw and then cut off at RANGE. At yaw 0, a contact
        // 10 blocks ahead (dz = 10) gives x = 0 and y = -10, which is straight above the centre.
        double x = -co * dx - si * dz, y = si * dx - co * dz; if (x * x + y * y > SensorSnapshot.RANGE * SensorSnapshot.RANGE) return;
        // The plotted dot is 3×3 pixels around the scaled position, so the RANGE distance lands on
        // the outer ring.
        int px = cx + (int) (x / SensorSnapshot.RANGE * r), py = cy + (int) (y / SensorSnapshot.RANGE * r); g.m_280509_(px - 1, py - 1, px + 2, py + 2, color);
    }
}
