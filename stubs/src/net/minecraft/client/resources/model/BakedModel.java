// A stand-in for Minecraft's BakedModel, written for this project: a model's quads, each four
// corners (x, y, z, u, v) with the face's normal. Every model here is a unit cube (the stand-in
// reads no model files) or, for air, has no quads.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class BakedModel {
    private static final List<float[][]> CUBE = List.of(
        new float[][] {{0, 0, 0, 0, 1}, {1, 0, 0, 1, 1}, {1, 0, 1, 1, 0}, {0, 0, 1, 0, 0}, {0, -1, 0}},
        new float[][] {{0, 1, 0, 0, 1}, {0, 1, 1, 1, 1}, {1, 1, 1, 1, 0}, {1, 1, 0, 0, 0}, {0, 1, 0}},
        new float[][] {{0, 0, 0, 0, 1}, {0, 1, 0, 1, 1}, {1, 1, 0, 1, 0}, {1, 0, 0, 0, 0}, {0, 0, -1}},
        new float[][] {{0, 0, 1, 0, 1}, {1, 0, 1, 1, 1}, {1, 1, 1, 1, 0}, {0, 1, 1, 0, 0}, {0, 0, 1}},
        new float[][] {{0, 0, 0, 0, 1}, {0, 0, 1, 1, 1}, {0, 1, 1, 1, 0}, {0, 1, 0, 0, 0}, {-1, 0, 0}},
        new float[][] {{1, 0, 0, 0, 1}, {1, 1, 0, 1, 1}, {1, 1, 1, 1, 0}, {1, 0, 1, 0, 0}, {1, 0, 0}});

    private final ResourceLocation location;
    private final List<float[][]> quads;

    private BakedModel(ResourceLocation location, List<float[][]> quads) { this.location = location; this.quads = quads; }

    public static BakedModel cube(ResourceLocation location) { return new BakedModel(location, CUBE); }

    public static BakedModel empty(ResourceLocation location) { return new BakedModel(location, List.of()); }

    public ResourceLocation location() { return location; }

    public List<float[][]> quads() { return quads; }
}
