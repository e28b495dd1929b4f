// A stand-in for Mojang's RenderSystem, written for this project: the render state a caller sets
// and reads back (projection, vertex sorting, model-view stack, depth test and mask); nothing is drawn.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;

import org.joml.Matrix4f;

public final class RenderSystem {
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static VertexSorting vertexSorting = VertexSorting.DISTANCE_TO_ORIGIN;
    private static final PoseStack MODEL_VIEW_STACK = new PoseStack();
    private static final Matrix4f MODEL_VIEW_MATRIX = new Matrix4f();
    private static boolean depthTest = true, depthMask = true;

    private RenderSystem() {}

    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }

    public static VertexSorting getVertexSorting() { return vertexSorting; }

    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) { projectionMatrix = new Matrix4f(matrix); vertexSorting = sorting; }

    public static PoseStack getModelViewStack() { return MODEL_VIEW_STACK; }

    /** Takes the model-view stack's top pose as the model-view matrix. */
    public static void applyModelViewMatrix() { MODEL_VIEW_MATRIX.set(MODEL_VIEW_STACK.last().pose()); }

    public static Matrix4f getModelViewMatrix() { return MODEL_VIEW_MATRIX; }

    public static void enableDepthTest() { depthTest = true; }

    public static void disableDepthTest() { depthTest = false; }

    public static boolean depthTest() { return depthTest; }

    public static void depthMask(boolean write) { depthMask = write; }

    public static boolean depthMask() { return depthMask; }
}
