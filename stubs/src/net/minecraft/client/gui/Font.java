// A stand-in for Minecraft's Font, written for this project: every character is CHAR_WIDTH wide;
// drawInBatch puts one quad per visible character into the buffers, through the matrix.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import org.joml.Matrix4f;

public class Font {
    public static final int CHAR_WIDTH = 6;
    private static final RenderType TEXT = new RenderType("text") {};
    public final int lineHeight = 9;

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }

    public int width(String text) { return text.length() * CHAR_WIDTH; }

    public int m_92895_(String text) { return width(text); }

    public int width(Component text) { return width(text.getString()); }

    public int m_92852_(Component text) { return width(text); }

    /** The longest start of the text no wider than the width. */
    public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.min(text.length(), Math.max(0, width / CHAR_WIDTH))); }

    public String m_92834_(String text, int width) { return plainSubstrByWidth(text, width); }

    /** The glyph quads (a shadow copy one pixel down and right first), over a background quad if it is not clear; the x after the text. */
    public int drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        VertexConsumer out = buffers.getBuffer(TEXT);
        if (background >>> 24 != 0) quad(out, matrix, x - 1, y - 1, x + width(text), y + lineHeight, background, light);
        if (shadow) glyphs(out, matrix, text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000, light);
        glyphs(out, matrix, text, x, y, color, light);
        return (int) x + width(text) + (shadow ? 1 : 0);
    }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        return drawInBatch(text, x, y, color, shadow, matrix, buffers, mode, background, light);
    }

    private void glyphs(VertexConsumer out, Matrix4f matrix, String text, float x, float y, int color, int light) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) quad(out, matrix, x + i * CHAR_WIDTH, y, x + (i + 1) * CHAR_WIDTH - 1, y + lineHeight - 1, color, light);
        }
    }

    private static void quad(VertexConsumer out, Matrix4f matrix, float x0, float y0, float x1, float y1, int color, int light) {
        float[][] corners = {{x0, y0, 0, 0}, {x0, y1, 0, 1}, {x1, y1, 1, 1}, {x1, y0, 1, 0}};
        for (float[] c : corners) out.addVertex(matrix, c[0], c[1], 0).setColor(color).setUv(c[2], c[3]).setLight(light);
    }
}
