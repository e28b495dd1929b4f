// A stand-in for Minecraft's AbstractWidget, written for this project. active is also written as
// f_93623_: whichever name changed since the widget last looked wins (active()).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    private int x;
    private int y;
    protected int width;
    protected int height;
    private Component message;
    public boolean active = true, f_93623_ = true;
    private boolean activeSeen = true;
    public boolean visible = true;
    protected boolean isHovered;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    boolean active() {
        if (f_93623_ != activeSeen) active = f_93623_;
        else f_93623_ = active;
        return activeSeen = active;
    }

    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        isHovered = isMouseOver(mouseX, mouseY);
        renderWidget(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public void onClick(double mouseX, double mouseY) {}

    /**
     * No click sound is played here, whereas Minecraft plays the button press sound before calling
     * onClick.
     */
    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!active() || !visible || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    /**
     * Leaves out active, whereas Minecraft's isMouseOver also returns false for an inactive
     * widget.
     */
    @Override public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean isHovered() { return isHovered; }

    public boolean isActive() { return active() && visible; }

    public Component getMessage() { return message; }

    public void setMessage(Component message) { this.message = message; }

    public void m_93666_(Component message) { setMessage(message); }

    public int getX() { return x; }

    public int getY() { return y; }

    public void setX(int x) { this.x = x; }

    public void setY(int y) { this.y = y; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
