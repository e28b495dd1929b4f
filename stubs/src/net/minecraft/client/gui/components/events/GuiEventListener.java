// A stand-in for Minecraft's GuiEventListener, written for this project.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }

    default boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }

    default boolean isMouseOver(double mouseX, double mouseY) { return false; }
}
