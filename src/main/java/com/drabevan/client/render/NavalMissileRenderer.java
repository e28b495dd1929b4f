/*
 * Draws a missile entity as a small baked mesh with a body, nose pieces, a marking band and
 * crossed tail fins. The mesh is turned to the entity's interpolated yaw and pitch inside a pushed
 * pose. The base entity rendering then runs with the pose restored. The missile is skipped while
 * it is the camera entity.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.drabevan.carrier.NavalMissileEntity;
import com.drabevan.fleet.FleetModel;
import com.drabevan.fleet.HullMesh;
import com.drabevan.fleet.NavalDesign;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;

/** Renders in-flight naval missiles as a fleet mesh rotated to the missile's yaw and pitch. */
public final class NavalMissileRenderer extends EntityRenderer<NavalMissileEntity> {

    /**
     * The parts run along Z, with the nose toward -Z and the crossed tail fins at +0.28.
     */
    private static final HullMesh MODEL = HullMesh.bake(List.of(
            new FleetModel.Part(NavalDesign.HULL, 0, 0, 0, 0.19, 0.19, 0.74),
            new FleetModel.Part(NavalDesign.TRIM, 0, 0, -0.43, 0.13, 0.13, 0.12),
            new FleetModel.Part(NavalDesign.TRIM, 0, 0, -0.52, 0.07, 0.07, 0.07),
            new FleetModel.Part(NavalDesign.MARK, 0, 0, -0.24, 0.2, 0.2, 0.07),
            new FleetModel.Part(NavalDesign.TRIM, 0, 0, 0.28, 0.57, 0.035, 0.22),
            new FleetModel.Part(NavalDesign.TRIM, 0, 0, 0.28, 0.035, 0.57, 0.22)));

    public NavalMissileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(NavalMissileEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (Minecraft.m_91087_().m_91288_() == entity) return; // not drawn while it is the camera
        poseStack.m_85836_();
        // The finally block restores the pose even if mesh rendering throws, before the base
        // renderer runs.
        try {
            // Turn the model to the interpolated yaw and pitch.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(
                    180.0F - Mth.m_14189_(partialTick, entity.f_19859_, entity.m_146908_())));
            // Pitch is interpolated from the previous to the current pitch and negated, so a
            // positive pitch tips the nose down.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())));
            HullMeshRenderer.renderMesh(MODEL, poseStack, buffer, light, false);
        } finally {
            poseStack.m_85849_();
        }
        // The base renderer draws with the caller's untransformed pose.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(NavalMissileEntity entity) {
        // Returns the block atlas location; the mesh itself is drawn by HullMeshRenderer and does
        // not use this texture.
        return InventoryMenu.f_39692_;
    }
}
