// A stand-in for Minecraft's GameRenderer, written for this project: the projection of the level
// for a field of view.
package net.minecraft.client.renderer;

import java.util.function.UnaryOperator;

import net.minecraft.client.Minecraft;
import org.joml.Matrix4f;

public class GameRenderer {
    /**
     * Where a mod's mixin on getProjectionMatrix lands. The stand-in weaves no mixins, so a run
     * that has one sets the mod's method here, as the mixin would call it with the matrix returned.
     */
    public static UnaryOperator<Matrix4f> projectionMixin;

    private final Minecraft minecraft;

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    /** A perspective of that vertical field of view (degrees) at the window's aspect, from 0.05 blocks out to the render distance. */
    public Matrix4f getProjectionMatrix(double fov) {
        Matrix4f matrix = new Matrix4f().perspective((float) Math.toRadians(fov), (float) minecraft.getWindow().getWidth() / minecraft.getWindow().getHeight(), 0.05F, minecraft.options.getEffectiveRenderDistance() * 16F);
        return projectionMixin != null ? projectionMixin.apply(matrix) : matrix;
    }
}
