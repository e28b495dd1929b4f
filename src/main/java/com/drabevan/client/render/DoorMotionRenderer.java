/*
 * Draws a door's two halves swung about a hinge by the entity's interpolated amount. The pose is
 * first turned about the block centre to the door's facing, then rotated about a hinge point taken
 * from VehicleFittings. Each half is drawn from a fixed north-facing block state, so the model
 * adds no turn of its own, and the upper half is lifted one block. The outer pose level is
 * restored in finally.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.drabevan.cabin.DoorMotionEntity;
import com.drabevan.fleet.VehicleFittings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.client.model.data.ModelData;

/** Renders both halves of a door swinging about its hinge. */
public final class DoorMotionRenderer implements BlockEntityRenderer<DoorMotionEntity> {
    /**
     * The context is ignored, so the renderer holds no state of its own.
     */
    public DoorMotionRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(
        DoorMotionEntity be,
        float partialTick,
        PoseStack poseStack,
        MultiBufferSource buffers,
        int light,
        int overlay
    ) {
        BlockState state = be.m_58900_();
        // The hinge side chooses both the pivot point from VehicleFittings and the sign of the
        // swing below.
        boolean right = state.m_61143_(DoorBlock.f_52728_) == DoorHingeSide.RIGHT;
        poseStack.m_85836_();
        try {
            poseStack.m_85837_(0.5, 0.0, 0.5);
            // The door model is drawn facing north, so this turn about the block centre maps it
            // onto the real facing: SOUTH gives 180, WEST 90, EAST -90, and NORTH falls to the
            // default 0.
            float rotY = switch (state.m_61143_(DoorBlock.f_52726_)) {
                case SOUTH -> 180.0f;
                case WEST -> 90.0f;
                case EAST -> -90.0f;
                default -> 0.0f;
            };
            poseStack.m_252781_(Axis.f_252436_.m_252977_(rotY));
            poseStack.m_85837_(-0.5, 0.0, -0.5);
            double hx = VehicleFittings.doorPivotX(right);
            double hz = VehicleFittings.doorPivotZ();
            // Moving to the hinge, rotating and moving back makes the door turn about the hinge
            // point; with amount 0.5 a right-hinged door turns -45 degrees and a left-hinged one
            // 45.
            poseStack.m_85837_(hx, 0.0, hz);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(be.amount(partialTick) * (right ? -90.0f : 90.0f)));
            poseStack.m_85837_(-hx, 0.0, -hz);

            BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
            // Facing is pinned to NORTH because the facing turn is already in the pose, and the
            // second property is pinned to false, so both halves come from one fixed state.
            BlockState canonical = state.m_61124_(DoorBlock.f_52726_, Direction.NORTH)
                .m_61124_(DoorBlock.f_52727_, false);
            for (DoubleBlockHalf half : DoubleBlockHalf.values()) {
                BlockState part = canonical.m_61124_(DoorBlock.f_52730_, half);
                poseStack.m_85836_();
                // The upper half's model sits at its own block origin, so it is lifted one block;
                // the inner push keeps that lift from reaching the next half.
                if (half == DoubleBlockHalf.UPPER) poseStack.m_252880_(0.0f, 1.0f, 0.0f);
                dispatcher.m_110937_().renderModel(
                    poseStack.m_85850_(), buffers.m_6299_(Sheets.m_110790_()), part,
                    dispatcher.m_110910_(part), 1.0f, 1.0f, 1.0f, light, overlay,
                    ModelData.EMPTY, RenderType.m_110463_()
                );
                poseStack.m_85849_();
            }
        } finally {
            // The finally block keeps the outer push and pop matched even if a render
            // call throws.
            poseStack.m_85849_();
        }
    }

    @Override
    public int m_142163_() {
        return 48;
    }
}
