/*
 * Draws the moving part of four storage furniture types: a swinging door, or drawers that slide
 * out for the nightstand. A baked model is chosen from a fixed table indexed by furniture kind and
 * the block state's STYLE. The register hook must add those models during model loading so that
 * render can look them up later by location. Each frame the entity's interpolated door amount
 * drives either a translation or a hinge rotation, applied after the block is turned to its FACING
 * direction.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.drabevan.cabin.InteriorBlock;
import com.drabevan.cabin.InteriorStorageEntity;
import com.drabevan.registry.ModBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Renders wardrobe / nightstand / fridge / pantry block entities with their door or
 * drawers opening, using one moving model per type and wood style
 * ({@code interior/<type>_moving_<style>}).
 */
public final class InteriorStorageRenderer implements BlockEntityRenderer<InteriorStorageEntity> {

    /**
     * Array order sets the kind index: render maps fridge to 1, nightstand to 2, pantry to 3, and
     * any other block to 0, the wardrobe.
     */
    public static final String[] KINDS = {"wardrobe", "fridge", "nightstand", "pantry"};

    /**
     * There are seven style columns, so STYLE values must stay within 0 to 6; a larger value would
     * index past the row.
     */
    private static final ResourceLocation[][] MODELS = new ResourceLocation[KINDS.length][7];

    static {
        for (int k = 0; k < KINDS.length; k++) {
            for (int s = 0; s < 7; s++) {
                // Model paths end in the style number, for example
                // "block/interior/fridge_moving_3".
                MODELS[k][s] = new ResourceLocation("drabevan",
                        "block/interior/" + KINDS[k] + "_moving_" + s);
            }
        }
    }

    /** Forces the 28 moving models to load. */
    public static void register(ModelEvent.RegisterAdditional event) {
        // Four kinds times seven styles make the 28 locations, each registered once.
        for (ResourceLocation[] kind : MODELS) {
            for (ResourceLocation model : kind) event.register(model);
        }
    }

    public InteriorStorageRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(InteriorStorageEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int light, int overlay) {
        BlockState state = blockEntity.m_58900_();
        int kind = state.m_60713_(ModBlocks.GALLEY_FRIDGE.get()) ? 1
                : state.m_60713_(ModBlocks.NIGHTSTAND.get()) ? 2
                : state.m_60713_(ModBlocks.GALLEY_PANTRY.get()) ? 3 : 0;
        // Open amount for this frame; 0 gives the closed pose, and 1 gives a 0.3 block slide or a
        // 95 degree swing.
        float open = blockEntity.doorAmount(partialTick);
        // The block state must carry the barrel FACING property, which can also be UP or DOWN.
        Direction facing = state.m_61143_(BarrelBlock.f_49042_);

        poseStack.m_85836_();
        // The finally block pops the pose even if model rendering throws, so the shared stack
        // stays balanced.
        try {
            poseStack.m_85837_(0.5, 0.5, 0.5);
            // Rotating between two half-block translations turns the model about the block centre;
            // NORTH, UP and DOWN use 0 here.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(switch (facing) {
                case SOUTH -> 180;
                case WEST -> 90;
                case EAST -> -90;
                default -> 0;
            }));
            // UP and DOWN then tip the model plus or minus 90 degrees about X so its front faces
            // that way.
            if (facing.m_122434_().m_122478_()) {
                poseStack.m_252781_(Axis.f_252529_.m_252977_(facing == Direction.UP ? 90 : -90));
            }
            poseStack.m_85837_(-0.5, -0.5, -0.5);

            if (kind == 2) {
                // Nightstand: drawers slide straight out of the front.
                poseStack.m_85837_(0.0, 0.0, -open * 0.3);
            } else {
                // Swing the door about its hinge at (2/16, 3/16).
                poseStack.m_85837_(2 / 16.0, 0.0, 3 / 16.0);
                // At open = 0.5 the door stands at 47.5 degrees about the hinge line.
                poseStack.m_252781_(Axis.f_252436_.m_252977_(open * 95f));
                poseStack.m_85837_(-2 / 16.0, 0.0, -3 / 16.0);
            }

            Minecraft mc = Minecraft.m_91087_();
            // The model is looked up by its registered location, so a location missing from
            // register would not give this model.
            BakedModel model = mc.m_91304_().getModel(MODELS[kind][state.m_61143_(InteriorBlock.STYLE)]);
            // Colour factors of 1 draw the model untinted, with the block's own light and overlay.
            mc.m_91289_().m_110937_().renderModel(poseStack.m_85850_(),
                    buffers.m_6299_(Sheets.m_110790_()), state, model, 1f, 1f, 1f,
                    light, overlay, ModelData.EMPTY, RenderType.m_110463_());
        } finally {
            poseStack.m_85849_();
        }
    }

    @Override
    public int m_142163_() {
        // Render distance, in blocks, beyond which these animations are not drawn.
        return 48;
    }
}
