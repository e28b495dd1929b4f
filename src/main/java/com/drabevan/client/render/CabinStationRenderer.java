/*
 * Draws a cabin station block entity from CabinMeshes. The pose is moved to the block's centre in
 * x and z and turned about Axis.f_252436_ by 180 minus the FACING value's m_122435_, then the
 * station's kind selects a base mesh and its moving parts. Each moving part gets its own push and
 * pop so its transform stays local, and animated angles are interpolated between the station's
 * previous and current values by partialTick.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.drabevan.cabin.CabinStationBlock;
import com.drabevan.cabin.CabinStationBlockEntity;
import com.drabevan.entity.SubmarineEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public final class CabinStationRenderer implements BlockEntityRenderer<CabinStationBlockEntity> {
    public CabinStationRenderer(BlockEntityRendererProvider.Context ignored) {}

    @Override
    public void m_6922_(CabinStationBlockEntity station, float partialTick, PoseStack pose,
                       MultiBufferSource bufferSource, int light, int overlay) {
        pose.m_85836_();
        pose.m_85837_(.5, 0, .5);
        // For example, an m_122435_ of 90 gives a 90 degree turn, and 180 gives none.
        pose.m_252781_(Axis.f_252436_.m_252977_(180 -
            station.m_58900_().m_61143_(CabinStationBlock.FACING).m_122435_()));
        switch (station.kind()) {
            case MEDICAL -> {
                HullMeshRenderer.renderMesh(CabinMeshes.MEDICAL, pose, bufferSource, light, true);
                pose.m_85836_();
                pose.m_85837_(0, .94, -.04);
                // The angle is -65 times the interpolated lid value: previousLid 0, lid 1 and
                // partialTick .5 give .5, so -32.5 degrees.
                pose.m_252781_(Axis.f_252529_.m_252977_(-65 *
                    (station.previousLid + (station.lid - station.previousLid) * partialTick)));
                // Applied after the rotation, so the lid turns about a point .115 from its own
                // position rather than through it.
                pose.m_85837_(0, 0, -.115);
                HullMeshRenderer.renderMesh(CabinMeshes.MED_LID, pose, bufferSource, light, false);
                pose.m_85849_();
            }
            case NAVIGATION -> {
                HullMeshRenderer.renderMesh(CabinMeshes.NAVIGATION, pose, bufferSource, light, true);
                pose.m_85836_();
                // Matches the x and z of the COPPER box in CabinMeshes.NAVIGATION, .31 and .23.
                pose.m_85837_(.31, .94, .23);
                // dial is used as degrees directly, with no scaling.
                pose.m_252781_(Axis.f_252436_.m_252977_(station.previousDial +
                    (station.dial - station.previousDial) * partialTick));
                HullMeshRenderer.renderMesh(CabinMeshes.COMPASS_NEEDLE, pose, bufferSource, light, false);
                pose.m_85849_();
            }
            case ENGINEERING -> {
                HullMeshRenderer.renderMesh(CabinMeshes.ENGINEERING, pose, bufferSource, light, false);
                pose.m_85836_();
                pose.m_85837_(0, .27, -.005);
                // fan is interpolated the same way and used as degrees about Axis.f_252403_.
                pose.m_252781_(Axis.f_252403_.m_252977_(station.previousFan +
                    (station.fan - station.previousFan) * partialTick));
                HullMeshRenderer.renderMesh(CabinMeshes.FAN, pose, bufferSource, light, false);
                pose.m_85849_();
                // Gauge 0 reads the LIGHTS bit of systems and gauge 1 the HOLD bit. Each needle sits at -55,
                // or at 45 when its bit is set. For example, systems 3 raises both.
                for (int gauge = 0; gauge < 2; ++gauge) {
                    pose.m_85836_();
                    // Gauge 0 lands at x -.22 and gauge 1 at .05, the x positions of the two WHITE
                    // faces in CabinMeshes.ENGINEERING.
                    pose.m_85837_(-.22 + gauge * .27, .79, -.075);
                    int bit = gauge == 0 ? SubmarineEntity.LIGHTS : SubmarineEntity.HOLD;
                    pose.m_252781_(Axis.f_252403_.m_252977_(-55 +
                        ((station.systems & bit) != 0 ? 100 : 0)));
                    HullMeshRenderer.renderMesh(CabinMeshes.GAUGE_NEEDLE, pose, bufferSource, light, false);
                    pose.m_85849_();
                }
            }
        }
        // Pops the push made at the start, so nothing from this block leaks into the caller's
        // pose.
        pose.m_85849_();
    }
}
