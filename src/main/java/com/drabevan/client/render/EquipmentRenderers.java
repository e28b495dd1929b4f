/*
 * Renders two equipment block entities; both start with the shared orient helper and draw their
 * meshes through HullMeshRenderer.renderMesh. Locker draws the cabinet, a door swung by its
 * interpolated door value, and gear meshes chosen by which of inventory slots 0 to 3 are
 * non-empty. It also draws a compressor that spins while compressorTicks is positive. Sonar draws
 * the monitor and passes the entity's snapshot, a time value, range and connection flag to
 * SonarDisplay. Each render call ends at the pose level it started from.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.drabevan.equipment.DivingLockerBlockEntity;
import com.drabevan.equipment.EquipmentBlock;
import com.drabevan.equipment.SonarConsoleBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

/** Renderers for the diving locker and the sonar console. */
public final class EquipmentRenderers {
    /**
     * Moves to the block centre and turns by 180 minus the facing's Y rotation. Callers never
     * translate back, so their meshes are placed relative to the block centre in x and z.
     */
    private static void orient(PoseStack poseStack, BlockState state) {
        poseStack.m_85837_(0.5, 0.0, 0.5);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f
            - state.m_61143_(EquipmentBlock.FACING).m_122435_()));
    }

    /** Locker mesh with its door, compressor and the stored diving gear on a mannequin. */
    public static final class Locker implements BlockEntityRenderer<DivingLockerBlockEntity> {
        public Locker(BlockEntityRendererProvider.Context context) {}

        @Override
        public void m_6922_(
            DivingLockerBlockEntity be,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource buffers,
            int light,
            int overlay
        ) {
            // This push is matched by the last pop of the method, and every inner push below has
            // its own pop.
            poseStack.m_85836_();
            orient(poseStack, be.m_58900_());
            // The cabinet is the only locker mesh drawn with lightsOn true, so only its LAMP faces
            // get the fixed full light.
            HullMeshRenderer.renderMesh(DivingMeshes.LOCKER, poseStack, buffers, light, true);
            poseStack.m_85836_();
            // Hinge corner of the door; the rotation below turns the door about this point.
            poseStack.m_85837_(-0.40, 0.0, -0.426);
            // The door value is interpolated between ticks; with previousDoor 0.2, door 0.6 and
            // partialTick 0.5 it is 0.4, which turns the door -42 degrees.
            float door = be.previousDoor + (be.door - be.previousDoor) * partialTick;
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-door * 105.0f));
            HullMeshRenderer.renderMesh(DivingMeshes.DOOR, poseStack, buffers, light, false);
            poseStack.m_85849_();
            poseStack.m_85836_();
            poseStack.m_85837_(0.0, 1.35, 0.0);
            // The negative y scale makes gear meshes hang downward from 1.35: a point at mesh y
            // 0.5 lands at 1.35 - 0.4 = 0.95. The mirrored faces still show because renderMesh
            // draws both sides.
            poseStack.m_85841_(0.8f, -0.8f, 0.8f);
            // Slot 0 shows head and mask, slot 1 the suit top and tanks, slot 2 the legs, and slot
            // 3 the two fins.
            if (!be.inventory.m_8020_(0).m_41619_()) {
                HullMeshRenderer.renderMesh(DivingMeshes.MANNEQUIN_HEAD, poseStack, buffers, light, false);
                HullMeshRenderer.renderMesh(DivingMeshes.MASK, poseStack, buffers, light, false);
            }
            if (!be.inventory.m_8020_(1).m_41619_()) {
                HullMeshRenderer.renderMesh(DivingMeshes.SUIT_TOP, poseStack, buffers, light, false);
                HullMeshRenderer.renderMesh(DivingMeshes.TANKS, poseStack, buffers, light, false);
            }
            if (!be.inventory.m_8020_(2).m_41619_()) {
                HullMeshRenderer.renderMesh(DivingMeshes.SUIT_LEGS, poseStack, buffers, light, false);
            }
            if (!be.inventory.m_8020_(3).m_41619_()) {
                // Each fin gets its own push, so its 0.85/0.70 scale does not compound onto the
                // other fin; under the flipped pose its y of 0.61 sits at 1.35 - 0.488 = 0.862.
                for (double foot : new double[]{-0.14, 0.14}) {
                    poseStack.m_85836_();
                    poseStack.m_85837_(foot, 0.61, 0.07);
                    poseStack.m_85841_(0.85f, 0.85f, 0.70f);
                    HullMeshRenderer.renderMesh(DivingMeshes.FIN, poseStack, buffers, light, false);
                    poseStack.m_85849_();
                }
            }
            // Closes the mannequin pose so the compressor is placed from the oriented origin
            // again.
            poseStack.m_85849_();
            poseStack.m_85836_();
            // Pivot of the compressor; at game time 100 and partialTick 0.5 the angle below is
            // 100.5 × 12 = 1206 degrees.
            poseStack.m_85837_(0.29, 0.32, -0.43);
            // Turns 12 degrees per tick of game time while compressorTicks is positive. At zero or
            // below, the compressor rests at angle 0.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(be.compressorTicks > 0
                ? (be.m_58904_().m_46467_() + partialTick) * 12.0f
                : 0.0f));
            // The 0.4 scale comes after the rotation, so it shrinks the mesh without moving the
            // pivot.
            poseStack.m_85841_(0.4f, 0.4f, 0.4f);
            HullMeshRenderer.renderMesh(DivingMeshes.COMPRESSOR, poseStack, buffers, light, false);
            poseStack.m_85849_();
            // Matches the push at the top of the method.
            poseStack.m_85849_();
        }
    }

    /** Sonar console monitor with its display. */
    public static final class Sonar implements BlockEntityRenderer<SonarConsoleBlockEntity> {
        public Sonar(BlockEntityRendererProvider.Context context) {}

        @Override
        public void m_6922_(
            SonarConsoleBlockEntity be,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource buffers,
            int light,
            int overlay
        ) {
            // The single push here is popped at the end, which also discards the move and turn
            // applied for the display.
            poseStack.m_85836_();
            orient(poseStack, be.m_58900_());
            HullMeshRenderer.renderMesh(DivingMeshes.MONITOR, poseStack, buffers, light, false);
            // Moves from the block centre to the screen position in front of the monitor mesh.
            poseStack.m_85837_(0.0, 0.76, -0.194);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));
            // The time argument adds partialTick to game time, so the display's animation advances
            // smoothly between ticks.
            SonarDisplay.render(
                poseStack, buffers, be.snapshot(), be.m_58904_().m_46467_() + partialTick,
                be.range, be.connected
            );
            poseStack.m_85849_();
        }
    }
}
