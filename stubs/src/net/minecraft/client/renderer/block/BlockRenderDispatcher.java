// A stand-in for Minecraft's BlockRenderDispatcher, written for this project.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private static final float[][][] FACES = {
        {{0, 0, 0}, {1, 0, 0}, {1, 0, 1}, {0, 0, 1}, {0, -1, 0}},
        {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}, {0, 1, 0}},
        {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {1, 0, 0}, {0, 0, -1}},
        {{0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}, {0, 0, 1}},
        {{0, 0, 0}, {0, 0, 1}, {0, 1, 1}, {0, 1, 0}, {-1, 0, 0}},
        {{1, 0, 0}, {1, 1, 0}, {1, 1, 1}, {1, 0, 1}, {1, 0, 0}}
    };
    private static final float[][] UV = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};

    private final Map<BlockState, Integer> drawn = new LinkedHashMap<>();
    private int drawnCount;

    public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (state.isAir()) return;
        drawnCount++;
        drawn.merge(state, 1, Integer::sum);
        VertexConsumer consumer = buffers.getBuffer(RenderType.solid());
        PoseStack.Pose last = pose.last();
        for (float[][] face : FACES) {
            for (int corner = 0; corner < 4; corner++) {
                float[] p = face[corner];
                consumer.addVertex(last, p[0], p[1], p[2]).setColor(0xFFFFFFFF).setUv(UV[corner][0], UV[corner][1])
                    .setOverlay(overlay).setLight(light).setNormal(last, face[4][0], face[4][1], face[4][2]);
            }
        }
    }

    public int drawnCount() { return drawnCount; }

    public int drawnCount(BlockState state) { return drawn.getOrDefault(state, 0); }

    public Map<BlockState, Integer> drawn() { return Collections.unmodifiableMap(drawn); }
}
