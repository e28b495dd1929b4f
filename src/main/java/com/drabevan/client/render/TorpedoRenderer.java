/*
 * Renders a torpedo entity from two meshes that are baked once: a five-part body and a two-part
 * propeller. Per frame it applies an offset and two rotations built from interpolated entity
 * angles, and draws the body. It then applies a further 0.56 offset and an age-driven rotation
 * before drawing the propeller.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.drabevan.fleet.FleetModel;
import com.drabevan.fleet.HullMesh;
import com.drabevan.fleet.NavalDesign;
import com.drabevan.weapons.TorpedoEntity;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;

public final class TorpedoRenderer extends EntityRenderer<TorpedoEntity> {
    /**
     * Baked once at class load and shared by every torpedo rendered, so each frame only costs pose
     * changes and mesh submission.
     */
    private static final HullMesh BODY = HullMesh.bake(List.of(
            new FleetModel.Part(NavalDesign.HULL, 0, 0, 0, .240, .240, 1.050),
            new FleetModel.Part(NavalDesign.MARK, 0, 0, -.500, .260, .260, .080),
            new FleetModel.Part(NavalDesign.TRIM, 0, 0, -.600, .170, .170, .120),
            new FleetModel.Part(NavalDesign.TRIM, 0, 0, .450, .400, .030, .160),
            new FleetModel.Part(NavalDesign.TRIM, 0, 0, .450, .030, .400, .160)));
    private static final HullMesh PROP = HullMesh.bake(List.of(
            new FleetModel.Part(NavalDesign.TRIM, 0, 0, 0, .300, .040, .030),
            new FleetModel.Part(NavalDesign.TRIM, 0, 0, 0, .040, .300, .030)));

    public TorpedoRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(TorpedoEntity entity,
            float yaw,
            float partial,
            PoseStack poseStack,
            MultiBufferSource buffers,
            int light) {
        poseStack.m_85836_();
        // The finally step makes m_85849_ always follow m_85836_, even if a mesh render throws.
        try {
            poseStack.m_85837_(0.0, .2, 0.0);
            // 180 minus the yaw interpolated by partial between f_19859_ and m_146908_; the second
            // rotation below uses the negated m_14179_ interpolation of the other angle pair.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - Mth.m_14189_(
                    partial,
                    entity.f_19859_,
                    entity.m_146908_())));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-Mth.m_14179_(partial, entity.f_19860_, entity.m_146909_())));
            HullMeshRenderer.renderMesh(BODY, poseStack, buffers, light, false);
            // Applied after the body rotations, so the propeller follows the body's orientation.
            poseStack.m_85837_(0.0, 0.0, .560);
            // Spin the propeller with the entity's age.
            poseStack.m_252781_(Axis.f_252403_.m_252977_((entity.f_19797_ + partial) * 40.0f));
            HullMeshRenderer.renderMesh(PROP, poseStack, buffers, light, false);
        } finally {
            poseStack.m_85849_();
        }
        // Runs after the finally, so super receives the pose stack in the state it was passed in.
        super.m_7392_(entity, yaw, partial, poseStack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(TorpedoEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
