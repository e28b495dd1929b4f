// A stand-in for Minecraft's GuiGraphics, written for this project: keeps the texts and fills drawn,
// at their place on the screen (through the pose), for a run to read.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import org.joml.Vector3f;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) { this(minecraft, minecraft.renderBuffers().bufferSource()); }

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) { this.minecraft = minecraft; this.bufferSource = bufferSource; }

    public int guiWidth() { return minecraft.getWindow().getGuiScaledWidth(); }

    public int guiHeight() { return minecraft.getWindow().getGuiScaledHeight(); }

    public PoseStack pose() { return pose; }

    /** Ends the batch of the buffers drawn into. */
    public void flush() { bufferSource.endBatch(); }

    public void m_280262_() { flush(); }

    private Vector3f at(int x, int y) { return pose.last().pose().transformPosition(x, y, 0, new Vector3f()); }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int m_280488_(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color); }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        Vector3f p = at(x, y);
        texts.add(new Text(text, Math.round(p.x), Math.round(p.y), color, dropShadow));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) { return drawString(font, text, x, y, color, dropShadow); }

    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int m_280430_(Font font, Component text, int x, int y, int color) { return drawString(font, text, x, y, color); }

    /**
     * Records only the plain string, so the component's style is lost, whereas Minecraft draws the
     * styled sequence.
     */
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) { return drawString(font, text.getString(), x, y, color, dropShadow); }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) { return drawString(font, text, x, y, color, dropShadow); }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }

    public void m_280137_(Font font, String text, int x, int y, int color) { drawCenteredString(font, text, x, y, color); }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    public void m_280653_(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text, x, y, color); }

    public void fill(int x1, int y1, int x2, int y2, int color) { fillGradient(x1, y1, x2, y2, color, color); }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fill(x1, y1, x2, y2, color); }

    /** A line one pixel thick from x1 to x2, both ends included. */
    public void hLine(int x1, int x2, int y, int color) { fill(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color); }

    public void m_280656_(int x1, int x2, int y, int color) { hLine(x1, x2, y, color); }

    /** A line one pixel thick from y1 to y2, both ends included. */
    public void vLine(int x, int y1, int y2, int color) { fill(x, Math.min(y1, y2), x + 1, Math.max(y1, y2) + 1, color); }

    public void m_280315_(int x, int y1, int y2, int color) { vLine(x, y1, y2, color); }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        Vector3f a = at(x1, y1), b = at(x2, y2);
        int ax = Math.round(a.x), ay = Math.round(a.y), bx = Math.round(b.x), by = Math.round(b.y);
        fills.add(new Fill(Math.min(ax, bx), Math.min(ay, by), Math.max(ax, bx), Math.max(ay, by), colorFrom, colorTo));
    }

    public List<Text> texts() { return Collections.unmodifiableList(texts); }

    public List<Fill> fills() { return Collections.unmodifiableList(fills); }

    public List<String> strings() { return texts.stream().map(Text::text).toList(); }

    public record Text(String text, int x, int y, int color, boolean shadow) {}

    public record Fill(int x1, int y1, int x2, int y2, int color, int colorTo) {}
}
