// A stand-in for Minecraft's AbstractButton, written for this project.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public abstract void onPress();

    @Override public void onClick(double mouseX, double mouseY) { onPress(); }

    /**
     * Draws flat fills and centered text, whereas Minecraft blits the button sprite and scrolls
     * text that is too long.
     */
    @Override protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        boolean active = active();
        int edge = !active ? 0xFF2B2B2B : isHovered() ? 0xFFFFFFFF : 0xFF000000;
        graphics.fill(getX(), getY(), getX() + width, getY() + height, edge);
        graphics.fill(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1, active ? 0xFF6F6F6F : 0xFF3A3A3A);
        graphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + width / 2, getY() + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }
}
