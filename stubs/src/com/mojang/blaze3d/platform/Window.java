// A stand-in for Mojang's Window, written for this project.
package com.mojang.blaze3d.platform;

public final class Window {
    private int width;
    private int height;
    private double guiScale;
    private int guiScaledWidth;
    private int guiScaledHeight;

    /**
     * Opens no native window, unlike Minecraft's Window, whose constructor creates one through
     * GLFW; the size alone sets the automatic GUI scale.
     */
    public Window(int width, int height) { setSize(width, height); }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        setGuiScale(calculateScale(0, false));
    }

    public int calculateScale(int wanted, boolean forceUnicode) {
        int scale = 1;
        while (scale != wanted && scale < width && scale < height && width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        if (forceUnicode && scale % 2 != 0) scale++;
        return scale;
    }

    public void setGuiScale(double scale) {
        guiScale = scale;
        guiScaledWidth = (int) Math.ceil(width / scale);
        guiScaledHeight = (int) Math.ceil(height / scale);
    }

    public double getGuiScale() { return guiScale; }

    public int getWidth() { return width; }

    public int m_85441_() { return getWidth(); }

    public int getHeight() { return height; }

    public int m_85442_() { return getHeight(); }

    public int getGuiScaledWidth() { return guiScaledWidth; }

    public int m_85445_() { return getGuiScaledWidth(); }

    public int getGuiScaledHeight() { return guiScaledHeight; }

    public int m_85446_() { return getGuiScaledHeight(); }
}
