/*
 * Draws a rectangular deck marking on every frame. When the PRESENT flag is set, it also draws a
 * 1.2-scale preview of the craft chosen by the CRAFT property. The preview entity is created on
 * the first frame it is needed and stored on the block entity so later frames reuse it. The hull
 * mesh comes from HullMesh.of by variant, and NavalMechanisms draws on the same entity under the
 * same pose.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.drabevan.carrier.HangarDisplayBlock;
import com.drabevan.carrier.HangarDisplayEntity;
import com.drabevan.fleet.FleetModel;
import com.drabevan.fleet.HullMesh;
import com.drabevan.fleet.NavalDesign;
import com.drabevan.registry.ModEntities;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/** Renders the outline marking of the hangar pad and a preview of the parked craft. */
public final class HangarDisplayRenderer implements BlockEntityRenderer<HangarDisplayEntity> {
    /**
     * Baked once at class load; the side lines at -1.30 and 2.30 are symmetric about 0.50, as are
     * the end lines at -2.15 and 3.15.
     */
    private static final HullMesh MARKING = HullMesh.bake(List.of(
        // Two long side lines and two short end lines forming a rectangle on the deck.
        new FleetModel.Part(NavalDesign.MARK, -1.30, 0.004, 0.50, 0.070, 0.008, 5.30),
        new FleetModel.Part(NavalDesign.MARK, 2.30, 0.004, 0.50, 0.070, 0.008, 5.30),
        new FleetModel.Part(NavalDesign.MARK, 0.50, 0.004, -2.15, 3.60, 0.008, 0.070),
        new FleetModel.Part(NavalDesign.MARK, 0.50, 0.004, 3.15, 3.60, 0.008, 0.070)
    ));

    public HangarDisplayRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(
        HangarDisplayEntity be,
        float partialTick,
        PoseStack poseStack,
        MultiBufferSource buffers,
        int light,
        int overlay
    ) {
        // The marking is drawn before the PRESENT check, so it appears even when no craft is
        // parked.
        HullMeshRenderer.renderMesh(MARKING, poseStack, buffers, light, false);
        if (!be.m_58900_().m_61143_(HangarDisplayBlock.PRESENT)) return;
        int craft = be.m_58900_().m_61143_(HangarDisplayBlock.CRAFT);
        // The preview is stored on the block entity, so entity creation happens only once per
        // block entity.
        if (be.preview == null) {
            // craft 0 is the helicopter (variant 9), anything else the submarine (variant 8)
            be.preview = craft == 0
                ? ModEntities.RESCUE_HELICOPTER.get().m_20615_(be.m_58904_())
                : ModEntities.SIMPLE_SUBMARINE.get().m_20615_(be.m_58904_());
            // If creation yields null, nothing more is drawn this frame and creation is tried
            // again next frame, because preview stays null.
            if (be.preview == null) return;
            be.preview.setVariant(craft == 0 ? 9 : 8);
        }
        poseStack.m_85836_();
        try {
            // The lift from elevation comes before the 1.2 scale, so it is not scaled.
            poseStack.m_85837_(0.5, HangarDisplayBlock.elevation(craft), 0.5);
            poseStack.m_85841_(1.2f, 1.2f, 1.2f);
            HullMeshRenderer.renderMesh(
                HullMesh.of(craft == 0 ? 9 : 8),
                poseStack, buffers, light, false
            );
            // Mechanisms draw under the same scaled pose as the hull, with 0.0f passed where a
            // partial tick would go.
            NavalMechanisms.render(be.preview, 0.0f, poseStack, buffers, light);
        } finally {
            poseStack.m_85849_();
        }
    }

    @Override
    public int m_142163_() {
        return 48;
    }
}
