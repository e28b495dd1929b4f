// A stand-in for Minecraft's ModelBlockRenderer, written for this project: puts a model's quads into
// the consumer through the pose, tinted, lit and overlaid as given.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model, float red, float green, float blue,
            int light, int overlay, ModelData data, RenderType renderType) {
        for (float[][] quad : model.quads()) {
            for (int corner = 0; corner < 4; corner++) {
                float[] p = quad[corner];
                consumer.addVertex(pose, p[0], p[1], p[2]).setColor(red, green, blue, 1F).setUv(p[3], p[4])
                    .setOverlay(overlay).setLight(light).setNormal(pose, quad[4][0], quad[4][1], quad[4][2]);
            }
        }
    }
}
