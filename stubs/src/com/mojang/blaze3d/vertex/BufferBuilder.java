// A stand-in for Mojang's BufferBuilder, written for this project.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joml.Vector3f;

/**
 * Keeps each vertex as an object in a list, where Minecraft's BufferBuilder packs bytes laid out
 * by a vertex format.
 */
public class BufferBuilder implements VertexConsumer {
    private final List<Vertex> vertices = new ArrayList<>();

    private Vertex current() {
        if (vertices.isEmpty()) throw new IllegalStateException("No vertex started");
        return vertices.get(vertices.size() - 1);
    }

    @Override public VertexConsumer addVertex(float x, float y, float z) { vertices.add(new Vertex(new Vector3f(x, y, z))); return this; }

    @Override public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        current().color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
        return this;
    }

    @Override public VertexConsumer setUv(float u, float v) { current().u = u; current().v = v; return this; }

    @Override public VertexConsumer setUv1(int u, int v) { current().overlay = u | v << 16; return this; }

    @Override public VertexConsumer setUv2(int u, int v) { current().light = u | v << 16; return this; }

    @Override public VertexConsumer setNormal(float x, float y, float z) { current().normal = new Vector3f(x, y, z); return this; }

    public int vertexCount() { return vertices.size(); }

    public List<Vertex> vertices() { return Collections.unmodifiableList(vertices); }

    public static final class Vertex {
        public final Vector3f position;
        public int color = 0xFFFFFFFF;
        public float u, v;
        public int overlay, light;
        public Vector3f normal = new Vector3f(0, 1, 0);

        Vertex(Vector3f position) { this.position = position; }
    }
}
