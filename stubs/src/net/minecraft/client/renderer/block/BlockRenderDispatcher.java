// A stand-in for Minecraft's BlockRenderDispatcher, written for this project: each block state's model
// is a unit cube (none for air); it keeps how many of each state it drew.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockRenderDispatcher {
    private final ModelManager modelManager;
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();
    private final Map<BlockState, BakedModel> blockModels = new HashMap<>();
    private final Map<BlockState, Integer> drawn = new LinkedHashMap<>();
    private int drawnCount;

    public BlockRenderDispatcher(ModelManager modelManager) { this.modelManager = modelManager; }

    public BakedModel getBlockModel(BlockState state) {
        // Makes a cube for every registered block instead of reading the baked model from the
        // model manager; only a block with no registry key gets the missing model.
        return blockModels.computeIfAbsent(state, s -> {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(s.getBlock());
            if (id == null) return modelManager.getMissingModel();
            return s.isAir() ? BakedModel.empty(id) : BakedModel.cube(id);
        });
    }

    public BakedModel m_110910_(BlockState state) { return getBlockModel(state); }

    public ModelBlockRenderer getModelRenderer() { return modelRenderer; }

    public ModelBlockRenderer m_110937_() { return getModelRenderer(); }

    public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (state.isAir()) return;
        drawnCount++;
        drawn.merge(state, 1, Integer::sum);
        // Always solid, whatever the block; Minecraft draws with the model's own render types and
        // skips every block whose render shape is invisible, not only air.
        modelRenderer.renderModel(pose.last(), buffers.getBuffer(RenderType.solid()), state, getBlockModel(state), 1F, 1F, 1F, light, overlay, ModelData.EMPTY, RenderType.solid());
    }

    public int drawnCount() { return drawnCount; }

    public int drawnCount(BlockState state) { return drawn.getOrDefault(state, 0); }

    public Map<BlockState, Integer> drawn() { return Collections.unmodifiableMap(drawn); }
}
