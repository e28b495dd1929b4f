// A stand-in for Minecraft's Sheets, written for this project: the render type of cutout blocks drawn
// from the block atlas.
package net.minecraft.client.renderer;

public final class Sheets {
    private static final RenderType CUTOUT_BLOCK_SHEET = new RenderType("cutout_block_sheet");

    private Sheets() {}

    public static RenderType cutoutBlockSheet() { return CUTOUT_BLOCK_SHEET; }

    public static RenderType m_110790_() { return cutoutBlockSheet(); }
}
