/*
 * Draws a wall clock's two hands from the level's day time, interpolated by the partial tick so
 * they move smoothly between ticks. The hands are single-part meshes baked once and drawn through
 * HullMeshRenderer. The block is placed against its wall by the block state's FACING property, and
 * each hand then gets its own rotation about the dial's axis.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.drabevan.cabin.InteriorBlock;
import com.drabevan.cabin.InteriorClockEntity;
import com.drabevan.fleet.FleetModel;
import com.drabevan.fleet.HullMesh;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

/** Wall clock showing the in-world time with live hour and minute hands. */
public final class InteriorClockRenderer implements BlockEntityRenderer<InteriorClockEntity> {

    /**
     * Hour hand: one dark part whose y offset is half its height.
     */
    private static final HullMesh HOUR = HullMesh.bake(List.of(new FleetModel.Part(FleetModel.DARK, 0, 0.075, 0, 0.018, 0.15, 0.008)));
    /**
     * Minute hand: longer and thinner, in copper, also offset by half its height.
     */
    private static final HullMesh MINUTE = HullMesh.bake(List.of(new FleetModel.Part(CabinMeshes.COPPER, 0, 0.11, 0, 0.012, 0.22, 0.008)));

    public InteriorClockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(InteriorClockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int light, int overlay) {
        // Without a level there is no day time to read, so nothing is drawn.
        if (blockEntity.m_58904_() == null) return;
        // Day time 0 reads as 6:00, so 6 is added after scaling 1000 ticks per hour; for example,
        // 18000 ticks gives 18 + 6 = 24 hours.
        double timeHours = (blockEntity.m_58904_().m_46468_() % 24000L + partialTick) / 1000.0 + 6.0;
        poseStack.m_85836_();
        poseStack.m_85837_(0.5, 0.0, 0.5);
        // The turn is 180 minus the facing's horizontal angle, made about the block centre set by
        // the previous translate.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180 - blockEntity.m_58900_().m_61143_(InteriorBlock.FACING).m_122435_()));
        // Hang the clock just proud of the wall's +Z face.
        poseStack.m_85837_(0.0, 0.5, 0.353);
        // This inner push keeps the hour rotation out of the pose the minute hand uses.
        poseStack.m_85836_();
        // 30 degrees per hour makes a full turn every 12 hours; 7.5 hours gives 225 degrees.
        poseStack.m_252781_(Axis.f_252403_.m_252977_((float) (timeHours * 30.0)));
        HullMeshRenderer.renderMesh(HOUR, poseStack, buffers, light, false);
        poseStack.m_85849_();
        // The minute hand sits 0.012 further along -Z so it lies in a separate plane from the hour
        // hand.
        poseStack.m_85837_(0.0, 0.0, -0.012);
        // 360 degrees per hour; at 7.5 hours that is 2700, or 180 past a whole turn, which is half
        // past.
        poseStack.m_252781_(Axis.f_252403_.m_252977_((float) (timeHours * 360.0)));
        HullMeshRenderer.renderMesh(MINUTE, poseStack, buffers, light, false);
        // This pops the push made before the wall placement, leaving the stack as it was on entry.
        poseStack.m_85849_();
    }
}
