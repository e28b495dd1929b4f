/*
 * Builds three small meshes once at class load: a twelve-grip wheel with a hub and crossbars, a
 * dial face, and a needle. All are placed relative to the submarine model's pilotZ and helmOffset.
 * The wheel turns by the interpolated rudder passed through CockpitFittings.wheelRotation. Two
 * tilted dials, left for speed and right for depth, swing their needles over a 130-degree arc by a
 * ratio that is capped at 1.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.fleet.CockpitFittings;
import com.drabevan.fleet.FleetModel;
import com.drabevan.fleet.HullMesh;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;

/** Animated helm wheel and the speed and depth dials in front of the pilot. */
public final class HelmDetails {
    private static final HullMesh WHEEL = wheel();
    /**
     * Material 29 selects the interior/gauge texture in HullMeshRenderer's table.
     */
    private static final HullMesh DIAL = HullMesh.bake(List.of(new FleetModel.Part(
        29, 0.0, 0.0, 0.013, 0.18, 0.18, 0.018
    )));
    private static final HullMesh NEEDLE = HullMesh.bake(List.of(new FleetModel.Part(
        CabinMeshes.RED, 0.0, 0.055, 0.0, 0.009, 0.11, 0.008
    )));

    private static HullMesh wheel() {
        ArrayList<FleetModel.Part> parts = new ArrayList<>();
        // Twelve grips at 30-degree steps on radius 0.20; grip 3 has angle π/2 and sits at (0,
        // 0.20).
        for (int grip = 0; grip < 12; ++grip) {
            double angle = grip * Math.PI / 6.0;
            parts.add(new FleetModel.Part(
                CockpitFittings.BRASS, Math.cos(angle) * 0.20, Math.sin(angle) * 0.20,
                0.0, 0.075, 0.075, 0.035
            ));
        }
        parts.add(new FleetModel.Part(FleetModel.DARK, 0.0, 0.0, 0.0, 0.06, 0.06, 0.055));
        parts.add(new FleetModel.Part(CockpitFittings.BRASS, 0.0, 0.0, 0.0, 0.35, 0.025, 0.025));
        parts.add(new FleetModel.Part(CockpitFittings.BRASS, 0.0, 0.0, 0.0, 0.025, 0.35, 0.025));
        return HullMesh.bake(parts);
    }

    public static void render(
        SubmarineEntity sub,
        float partialTick,
        PoseStack pose,
        MultiBufferSource buffer,
        int light
    ) {
        pose.m_85836_();
        // The wheel sits 0.47 ahead of pilotZ and follows helmOffset, so it moves with the pilot
        // seat height.
        pose.m_85837_(0.0, 0.04 + sub.helmOffset(), sub.model().pilotZ - 0.47);
        pose.m_252781_(Axis.f_252403_.m_252977_(CockpitFittings.wheelRotation(
            sub.previousRudder + (sub.rudder - sub.previousRudder) * partialTick
        )));
        HullMeshRenderer.renderMesh(WHEEL, pose, buffer, light, false);
        pose.m_85849_();

        // Speed is the measured velocity's magnitude times 20; a magnitude of 0.2 gives 4, ratio
        // 0.5, and a needle angle of -65 + 65 = 0 degrees.
        double speed = sub.measuredVelocity().m_82553_() * 20.0;
        double depth = sub.sensors().depth();
        for (int side = 0; side < 2; ++side) {
            pose.m_85836_();
            pose.m_85837_(side == 0 ? -0.43 : 0.43, -0.32 + sub.helmOffset(), sub.model().pilotZ - 0.61);
            // The dial tilt is applied first, so the needle rotation that follows spins in the
            // dial's tilted plane.
            pose.m_252781_(Axis.f_252529_.m_252977_(-65.0f));
            HullMeshRenderer.renderMesh(DIAL, pose, buffer, light, false);
            // Only the upper end is clamped: depth 320 gives ratio 2, capped to 1 for +65 degrees,
            // while a negative ratio swings past -65.
            double ratio = side == 0 ? speed / 8.0 : depth / 160.0;
            pose.m_252781_(Axis.f_252403_.m_252977_((float) (-65.0 + Math.min(1.0, ratio) * 130.0)));
            HullMeshRenderer.renderMesh(NEEDLE, pose, buffer, light, false);
            pose.m_85849_();
        }
    }
}
