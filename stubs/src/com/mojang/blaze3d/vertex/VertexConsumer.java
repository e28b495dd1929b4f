// A stand-in for Mojang's VertexConsumer, written for this project.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int red, int green, int blue, int alpha);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setUv1(int u, int v);

    VertexConsumer setUv2(int u, int v);

    VertexConsumer setNormal(float x, float y, float z);

    default VertexConsumer addVertex(Matrix4f matrix, float x, float y, float z) {
        Vector3f position = matrix.transformPosition(x, y, z, new Vector3f());
        return addVertex(position.x, position.y, position.z);
    }

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { return addVertex(pose.pose(), x, y, z); }

    default VertexConsumer setColor(float red, float green, float blue, float alpha) {
        return setColor((int) (red * 255F), (int) (green * 255F), (int) (blue * 255F), (int) (alpha * 255F));
    }

    default VertexConsumer setColor(int argb) { return setColor(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24); }

    default VertexConsumer setOverlay(int overlay) { return setUv1(overlay & 0xFFFF, overlay >> 16 & 0xFFFF); }

    default VertexConsumer setLight(int light) { return setUv2(light & 0xFFFF, light >> 16 & 0xFFFF); }

    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return normal(pose.normal(), x, y, z); }

    // The 1.20.1 forms: vertex starts the vertex the calls after it fill, as addVertex does, and
    // endVertex closes it (a vertex here is complete as soon as it is started).
    default VertexConsumer vertex(Matrix4f matrix, float x, float y, float z) { return addVertex(matrix, x, y, z); }

    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) { return vertex(matrix, x, y, z); }

    default VertexConsumer color(int red, int green, int blue, int alpha) { return setColor(red, green, blue, alpha); }

    default VertexConsumer m_6122_(int red, int green, int blue, int alpha) { return color(red, green, blue, alpha); }

    default VertexConsumer color(float red, float green, float blue, float alpha) { return setColor(red, green, blue, alpha); }

    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) { return color(red, green, blue, alpha); }

    default VertexConsumer uv(float u, float v) { return setUv(u, v); }

    default VertexConsumer m_7421_(float u, float v) { return uv(u, v); }

    default VertexConsumer overlayCoords(int overlay) { return setOverlay(overlay); }

    default VertexConsumer m_86008_(int overlay) { return overlayCoords(overlay); }

    default VertexConsumer uv2(int light) { return setLight(light); }

    default VertexConsumer m_85969_(int light) { return uv2(light); }

    default VertexConsumer normal(Matrix3f matrix, float x, float y, float z) {
        Vector3f normal = matrix.transform(x, y, z, new Vector3f());
        // Normalises the result, which Minecraft's 1.20.1 normal does not; a zero vector stays
        // zero.
        if (normal.lengthSquared() > 0) normal.normalize();
        return setNormal(normal.x, normal.y, normal.z);
    }

    default VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) { return normal(matrix, x, y, z); }

    default void endVertex() {}

    default void m_5752_() { endVertex(); }
}
