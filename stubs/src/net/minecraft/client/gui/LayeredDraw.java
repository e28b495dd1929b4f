// A stand-in for Minecraft's LayeredDraw, written for this project.
package net.minecraft.client.gui;

public class LayeredDraw {
    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics graphics, float partialTick);
    }
}
