// A stand-in for Minecraft's EditBox, written for this project: a one-line text field; a run types
// into it with insertText, kept within the length and the filter.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = text -> true;
    private int frame;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) value = value.substring(0, length);
    }

    public void m_94199_(int length) { setMaxLength(length); }

    public void setFilter(Predicate<String> filter) { this.filter = filter; }

    public void m_94153_(Predicate<String> filter) { setFilter(filter); }

    public String getValue() { return value; }

    public String m_94155_() { return getValue(); }

    /** Adds the text at the end, cut to the length left; nothing if the filter refuses the result. */
    public void insertText(String text) {
        String next = value + text;
        if (next.length() > maxLength) next = next.substring(0, maxLength);
        if (filter.test(next)) value = next;
    }

    /** Counts the frames the cursor blinks by. */
    public void tick() { frame++; }

    public void m_94120_() { tick(); }

    @Override protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1, active() ? 0xFFA0A0A0 : 0xFF707070);
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        int end = graphics.drawString(font, value, getX() + 4, getY() + (height - 8) / 2, active() ? 0xE0E0E0 : 0x707070);
        if (frame / 6 % 2 == 0) graphics.drawString(font, "_", end, getY() + (height - 8) / 2, 0xE0E0E0);
    }
}
