// A stand-in for Mojang's PoseStack, written for this project.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.addLast(new Pose(new Matrix4f(), new Matrix3f())); }

    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }

    public void m_85837_(double x, double y, double z) { translate(x, y, z); }

    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

    public void m_252880_(float x, float y, float z) { translate(x, y, z); }

    public void scale(float x, float y, float z) {
        Pose pose = last();
        pose.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) pose.normal.scale(-1F);
        } else {
            // Scales the normal matrix by the plain reciprocals; Minecraft's PoseStack also
            // applies an inverse cube root of their product.
            pose.normal.scale(1F / x, 1F / y, 1F / z);
        }
    }

    public void m_85841_(float x, float y, float z) { scale(x, y, z); }

    public void mulPose(Quaternionf rotation) {
        Pose pose = last();
        pose.pose.rotate(rotation);
        pose.normal.rotate(rotation);
    }

    public void m_252781_(Quaternionf rotation) { mulPose(rotation); }

    /** Sets the top pose back to no transform. */
    public void setIdentity() { last().pose.identity(); last().normal.identity(); }

    public void m_166856_() { setIdentity(); }

    public void pushPose() {
        Pose top = last();
        stack.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    public void m_85836_() { pushPose(); }

    public void popPose() {
        // Minecraft's popPose does no such check and just removes the last pose.
        if (stack.size() == 1) throw new IllegalStateException("popPose without a matching pushPose");
        stack.removeLast();
    }

    public void m_85849_() { popPose(); }

    public Pose last() { return stack.getLast(); }

    public Pose m_85850_() { return last(); }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f pose() { return pose; }

        public Matrix4f m_252922_() { return pose(); }

        public Matrix3f normal() { return normal; }

        public Matrix3f m_252943_() { return normal(); }
    }
}
