/*
 * Draws an animated sonar or radar screen out of flat-coloured quads and text: a background panel,
 * three range rings, a crosshair, a rotating sweep with a fading tail, contact blips and two
 * needle gauges. Every shape goes through rect or line, which build four vertices through quad and
 * vertex. Every vertex uses the same u,v pair taken from one sprite, so the vertex colour alone
 * sets how each shape looks. Layers sit at small z steps above the background instead of relying
 * on draw order. Labels go through the font into the same buffer source.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.drabevan.sensors.SensorSnapshot;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

/** Animated sonar/radar screen. */
public final class SonarDisplay {
    /**
     * Forty 9-degree steps from 0 to 2π; entry 40 repeats entry 0, so ring segment i can read
     * entry i + 1 without wrapping.
     */
    private static final float[] COS = new float[41];
    private static final float[] SIN = new float[41];
    private static final ResourceLocation WHITE = new ResourceLocation("minecraft", "block/white_concrete");

    static {
        for (int i = 0; i <= 40; i++) {
            COS[i] = (float) Math.cos(i * Math.PI / 20.0);
            SIN[i] = (float) Math.sin(i * Math.PI / 20.0);
        }
    }

    public static void render(PoseStack p, MultiBufferSource b, SensorSnapshot data,
            float time, int range, boolean connected) {
        TextureAtlasSprite sprite = Minecraft.m_91087_()
                .m_91258_(InventoryMenu.f_39692_)
                .apply(WHITE);
        VertexConsumer out = b.m_6299_(RenderType.m_110473_(InventoryMenu.f_39692_));
        // Computed once and passed to every vertex, so all geometry samples the same point of the
        // sprite.
        float u = sprite.m_118367_(8.0);
        float v = sprite.m_118393_(8.0);

        rect(p, out, -0.345f, -0.245f, 0.345f, 0.245f, 0.000f, 0x03120D, u, v);
        // The scope centre sits left of the panel centre, leaving the right side for the gauges; z
        // is the base layer just above the background.
        float cx = -0.095f;
        float cy = 0.015f;
        float r = 0.200f;
        float z = 0.001f;

        // Rings at full, two-thirds and one-third radius, each drawn as 40 chords; at radius 0.2
        // each chord is about 0.031 long.
        for (float radius : new float[]{r, r * .66f, r * .33f}) {
            for (int i = 0; i < 40; i++) {
                line(p, out,
                        cx + COS[i] * radius, cy + SIN[i] * radius,
                        cx + COS[i + 1] * radius, cy + SIN[i + 1] * radius,
                        0.0018f, z, 0x23563B, u, v);
            }
        }

        line(p, out, cx - r, cy, cx + r, cy, 0.0015f, z, 0x1B4030, u, v);
        line(p, out, cx, cy - r, cx, cy + r, 0.0015f, z, 0x1B4030, u, v);
        // One turn per 120 time units, e.g. time 150 gives 30/120 of a turn, π/2. Sine feeds x and
        // cosine feeds y, so angle 0 points along +y and π/2 along +x.
        float sweep = (time % 120.0f) / 120.0f * (float) (Math.PI * 2.0);
        float sx = (float) Math.sin(sweep);
        float sy = (float) Math.cos(sweep);
        // Thirteen spokes trail back 0.024 rad each, 0.288 rad in all. They are drawn oldest
        // first, so the brightest (tail 0, green 158) is drawn last. Colour is green/5, green,
        // green/2, so green 158 gives 31, 158, 79.
        for (int tail = 12; tail >= 0; tail--) {
            float a = sweep - tail * 0.024f;
            int green = 50 + (12 - tail) * 9;
            line(p, out,
                    cx, cy,
                    cx + (float) Math.sin(a) * r, cy + (float) Math.cos(a) * r,
                    0.0026f, z + 0.001f,
                    (green / 5 << 16) | (green << 8) | (green / 2), u, v);
        }

        if (connected) {
            // Contact x/z offsets are rotated by heading minus 180°. For heading 180, cs = 1 and
            // sn = 0, so x = -contact.x / range * r and y = contact.z / range * r.
            double yaw = Math.toRadians(data.heading() - 180.0f);
            double cs = Math.cos(yaw);
            double sn = Math.sin(yaw);
            for (SensorSnapshot.Contact contact : data.contacts()) {
                // Scaling maps range world units onto radius r, so with range 100 a contact 50
                // away lands 0.1 from the centre.
                float x = (float) (-cs * contact.x() - sn * contact.z()) / range * r;
                float y = (float) (-sn * contact.x() + cs * contact.z()) / range * r;
                // Only contacts strictly outside the ring are dropped; one exactly at r is still
                // drawn.
                if (x * x + y * y > r * r) {
                    continue;
                }
                // atan2(x, y) uses the same sine-for-x convention as the sweep, so the two angles
                // can be compared directly.
                float a = (float) Math.atan2(x, y);
                // Contacts fade as the sweep moves away from them.
                float age = (sweep - a + (float) (Math.PI * 4.0)) % (float) (Math.PI * 2.0);
                // Runs from 1.0 just after the sweep passes down towards 0.35 just before it
                // returns; age π gives 0.675.
                float intensity = 0.35f + 0.65f * (1.0f - age / (float) (Math.PI * 2.0));
                // Kinds 1, 2 and 3 get their own colours, and every other value gets the green
                // default.
                int color = switch (contact.kind()) {
                    case 1 -> 0xD5F7EA;
                    case 2 -> 0xFFC45B;
                    case 3 -> 0x65DFF5;
                    default -> 0x65F59C;
                };
                rect(p, out,
                        cx + x - 0.0045f, cy + y - 0.0045f,
                        cx + x + 0.0045f, cy + y + 0.0045f,
                        z + 0.002f, scale(color, intensity), u, v);
            }
        }

        rect(p, out, cx - 0.003f, cy - 0.006f, cx + 0.003f, cy + 0.006f, z + 0.003f, 0xDCFFE9, u, v);
        // Pass 0 draws the depth gauge at y 0.045 and pass 1 the speed gauge at y -0.115.
        for (int i = 0; i < 2; i++) {
            float y = 0.045f - i * .160f;
            line(p, out, .160f, y - .040f, .290f, y - .040f, .002f, z, 0x3F7C60, u, v);
            // Depth reaches full scale at 96 and speed at 9; min caps f at 1.
            float f = i == 0
                    ? Math.min(1.0f, data.depth() / 96.0f)
                    : Math.min(1.0f, data.speed() / 9.0f);
            // The needle swings from 0.85π at f = 0 to 0.15π at f = 1. For example, f = 0.5 gives
            // π/2, pointing along +y.
            float angle = (float) (Math.PI * .85 - Math.PI * .7 * f);
            line(p, out, .225f, y - .055f,
                    .225f + (float) Math.cos(angle) * .065f, y - .055f + (float) Math.sin(angle) * .065f,
                    .003f, z + .002f, 0xC5EBDC, u, v);
        }

        // data is read below even when not connected, so it must be non-null in every call.
        text(p, b, connected ? (data.wet() ? "SONAR" : "RADAR") : "OFFLINE", -.325f, .224f, .003f, 0x80EFA8);
        text(p, b, range + " m", -.326f, -.218f, .0026f, 0x80EFA8);
        // %03.0f drops decimals and zero-pads to three digits, so 7.4 becomes "007"; Locale.ROOT
        // keeps the speed's decimal separator a dot.
        text(p, b, String.format(Locale.ROOT, "%03.0f", data.heading()) + "\u00b0", -.014f, -.218f, .0026f, 0x80EFA8);
        text(p, b, Math.round(data.depth()) + " m", .160f, .105f, .0026f, 0xA1DCC0);
        text(p, b, String.format(Locale.ROOT, "%.1f", data.speed()) + " m/s", .150f, -.055f, .0023f, 0xA1DCC0);
    }

    /**
     * Each 8-bit channel is multiplied and truncated separately; 0x65F59C at 0.5 gives 0x327A4E.
     */
    private static int scale(int color, float factor) {
        return ((int) (((color >> 16) & 255) * factor) << 16)
                | ((int) (((color >> 8) & 255) * factor) << 8)
                | (int) ((color & 255) * factor);
    }

    private static void text(PoseStack p, MultiBufferSource b, String s,
            float x, float y, float scale, int color) {
        p.m_85836_();
        p.m_85837_(x, y, 0.005);
        p.m_85841_(scale, -scale, scale);
        // OR-ing 0xFF000000 adds an opaque alpha byte, since the six-digit colours passed in carry
        // none.
        Minecraft.m_91087_().f_91062_.m_271703_(
                s, 0, 0, 0xFF000000 | color, false,
                p.m_85850_().m_252922_(), b, Font.DisplayMode.NORMAL, 0, 15728880);
        p.m_85849_();
    }

    /**
     * Corners go (x0,y0), (x1,y0), (x1,y1), (x0,y1), in order around the edge.
     */
    private static void rect(PoseStack p, VertexConsumer c,
            float x0, float y0, float x1, float y1, float z,
            int color, float u, float v) {
        quad(p, c, x0, y0, x1, y0, x1, y1, x0, y1, z, color, u, v);
    }

    private static void line(PoseStack p, VertexConsumer c,
            float x0, float y0, float x1, float y1, float width, float z,
            int color, float u, float v) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float l = (float) Math.sqrt(dx * dx + dy * dy);
        // Segments shorter than 1e-4 are skipped, since the normal below divides by their length.
        if (l < 1.0e-4) {
            return;
        }
        // (x, y) is the unit normal (-dy, dx) scaled to half the width. A horizontal segment of
        // width 0.0015 gets offset (0, 0.00075), so the quad spans both sides of the centre line.
        float x = -dy / l * width / 2.0f;
        float y = dx / l * width / 2.0f;
        quad(p, c, x0 + x, y0 + y, x0 - x, y0 - y,
                x1 - x, y1 - y, x1 + x, y1 + y, z, color, u, v);
    }

    private static void quad(PoseStack p, VertexConsumer c,
            float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
            float z, int color, float u, float v) {
        vertex(p, c, x0, y0, z, color, u, v);
        vertex(p, c, x1, y1, z, color, u, v);
        vertex(p, c, x2, y2, z, color, u, v);
        vertex(p, c, x3, y3, z, color, u, v);
    }

    private static void vertex(PoseStack p, VertexConsumer c,
            float x, float y, float z, int color, float u, float v) {
        // Colour is split from 0xRRGGBB with alpha fixed at 255; every vertex gets normal (0, 0,
        // 1).
        c.m_252986_(p.m_85850_().m_252922_(), x, y, z)
                .m_6122_((color >> 16) & 255, (color >> 8) & 255, color & 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(p.m_85850_().m_252943_(), 0f, 0f, 1f)
                .m_5752_();
    }
}
