// A stand-in for Minecraft's Button, written for this project.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractButton {
    protected final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public static Builder m_253074_(Component message, OnPress onPress) { return builder(message, onPress); }

    @Override public void onPress() { onPress.onPress(this); }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        public Builder pos(int x, int y) { this.x = x; this.y = y; return this; }

        public Builder size(int width, int height) { this.width = width; this.height = height; return this; }

        public Builder width(int width) { this.width = width; return this; }

        public Builder bounds(int x, int y, int width, int height) { return pos(x, y).size(width, height); }

        public Builder m_252987_(int x, int y, int width, int height) { return bounds(x, y, width, height); }

        /**
         * Takes no tooltip or narration, whereas Minecraft's builder can also set those on the
         * button.
         */
        public Button build() { return new Button(x, y, width, height, message, onPress); }

        public Button m_253136_() { return build(); }
    }
}
