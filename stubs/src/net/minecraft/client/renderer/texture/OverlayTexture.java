// A stand-in for Minecraft's OverlayTexture, written for this project.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_WHITE_U = 0;
    public static final int WHITE_OVERLAY_V = 10;
    public static final int NO_OVERLAY = pack(NO_WHITE_U, WHITE_OVERLAY_V), f_118083_ = NO_OVERLAY;

    private OverlayTexture() {}

    public static int pack(int u, int v) { return u | v << 16; }
}
