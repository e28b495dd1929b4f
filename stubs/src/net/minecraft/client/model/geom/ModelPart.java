// A stand-in for Minecraft's ModelPart, written for this project: a part's pivot (in pixels, 1/16
// block) and its rotation (radians, applied z, then y, then x).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public final class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;

    public ModelPart(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }

    /** Moves the pose to the part's pivot and turns it as the part is turned. */
    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16F, y / 16F, z / 16F);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    public void m_104299_(PoseStack pose) { translateAndRotate(pose); }
}
