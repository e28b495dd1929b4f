// A stand-in for Minecraft's TextureAtlasSprite, written for this project: a square cell of an atlas,
// the cell's place given by its index in the atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final float u0, u1, v0, v1;

    /** The index-th cell, row by row, of cells cell pixels wide in an atlas atlasSize pixels wide. */
    public TextureAtlasSprite(int index, int atlasSize, int cell) {
        int perRow = atlasSize / cell;
        u0 = (float) (index % perRow * cell) / atlasSize;
        v0 = (float) (index / perRow * cell) / atlasSize;
        u1 = u0 + (float) cell / atlasSize;
        v1 = v0 + (float) cell / atlasSize;
    }

    /** The atlas u at offset (0 to 16) across the sprite. */
    public float getU(double offset) { return (float) (u0 + (u1 - u0) * offset / 16.0); }

    public float m_118367_(double offset) { return getU(offset); }

    /** The atlas v at offset (0 to 16) down the sprite. */
    public float getV(double offset) { return (float) (v0 + (v1 - v0) * offset / 16.0); }

    public float m_118393_(double offset) { return getV(offset); }
}
