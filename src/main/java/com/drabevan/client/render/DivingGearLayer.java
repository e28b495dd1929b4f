/*
 * Adds diving gear to a rendered player. The head, chest and feet slots are each checked for their
 * diving item; on a match the pose takes the matching PlayerModel part's transform through
 * m_104299_ before a DivingMeshes mesh is drawn, so the gear follows that part's animation.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.drabevan.registry.ModItems;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.EquipmentSlot;

public final class DivingGearLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public DivingGearLayer(PlayerRenderer parent) { super(parent); }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource bufferSource, int light,
                       AbstractClientPlayer player, float walk, float amount, float partialTick,
                       float age, float yaw, float pitch) {
        // No gear is drawn while the player is invisible.
        if (player.m_20145_()) return;
        PlayerModel<?> model = m_117386_();
        if (player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.DIVING_MASK.get())) {
            // Each mesh gets its own push and pop so one model part's transform never carries into
            // the next.
            pose.m_85836_();
            model.f_102808_.m_104299_(pose);
            HullMeshRenderer.renderMesh(DivingMeshes.MASK, pose, bufferSource, light, false);
            pose.m_85849_();
        }
        if (player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.DIVING_CHESTPLATE.get())) {
            pose.m_85836_();
            model.f_102810_.m_104299_(pose);
            HullMeshRenderer.renderMesh(DivingMeshes.TANKS, pose, bufferSource, light, false);
            pose.m_85849_();
        }
        if (player.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.DIVING_FINS.get())) {
            // The same FIN mesh is drawn once per leg part, each with that leg's transform.
            for (ModelPart leg : new ModelPart[] { model.f_102814_, model.f_102813_ }) {
                pose.m_85836_();
                leg.m_104299_(pose);
                if (player.m_20069_()) {
                    // The turn is wrapped in moves up and back down by .7, so the fin pivots near
                    // the FIN parts' y positions of .700 to .765 instead of the leg's origin. The
                    // angle is sin(age * .22) * 5 degrees, swinging between -5 and 5 with a period
                    // of about 28.6 age units.
                    pose.m_85837_(0, .7, 0);
                    pose.m_252781_(Axis.f_252529_.m_252977_((float) Math.sin(age * .22) * 5));
                    pose.m_85837_(0, -.7, 0);
                }
                HullMeshRenderer.renderMesh(DivingMeshes.FIN, pose, bufferSource, light, false);
                pose.m_85849_();
            }
        }
    }
}
