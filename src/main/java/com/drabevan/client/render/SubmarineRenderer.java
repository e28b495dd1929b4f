/*
 * Draws a submarine entity each frame out of block models stretched into boxes, all placed through
 * one shared PoseStack that render() lifts by 1.62, scales by 1.2 and turns by yaw, pitch and
 * roll. Variants 7 to 9 hand their hull to separate mesh, machinery and helm renderers. The other
 * variants draw the FleetModel's box parts, interpolated propellers, a per-variant drill, radar,
 * net or crane, headlamps, a console block and water-mask planes. Every box goes through part(),
 * which pushes and pops its own pose, and helpers that turn the pose do the same inside
 * try/finally, so no transform leaks into the next piece and the stack stays balanced if drawing
 * throws.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.fleet.FleetModel;
import com.drabevan.registry.ModBlocks;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class SubmarineRenderer extends EntityRenderer<SubmarineEntity> {
    /**
     * Supplies renderSingleBlock, which draws every box and the console.
     */
    private final BlockRenderDispatcher blocks;

    /**
     * Indexed directly by the material ints from FleetModel in part(), so this order must match
     * those constants; any value outside 0 to 5 throws.
     */
    private static final BlockState[] MATERIAL =
        {
            Blocks.IRON_BLOCK.defaultBlockState(),
            Blocks.POLISHED_BLACKSTONE.defaultBlockState(),
            Blocks.GLASS.defaultBlockState(),
            Blocks.SEA_LANTERN.defaultBlockState(),
            Blocks.DARK_OAK_PLANKS.defaultBlockState(),
            Blocks.CYAN_CONCRETE.defaultBlockState()
        };

    public SubmarineRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blocks = context.getBlockRenderDispatcher();
        this.shadowRadius = 2.0F;
    }

    @Override
    public void render(
        SubmarineEntity sub,
        float yaw,
        float partial,
        PoseStack pose,
        MultiBufferSource buffer,
        int light
    ) {
        FleetModel model = sub.model();
        // Pushed once so the lift, scale and rotations below apply to everything up to the
        // matching pop in the outer finally block.
        pose.pushPose();
        try {
            // maskWaterline and crane repeat these two numbers, the 1.62 lift and the 1.2 scale,
            // to convert world heights into model space, so all three must change together.
            pose.translate(0, 1.62, 0);
            pose.scale(1.2F, 1.2F, 1.2F);
            pose.mulPose(Axis.YP.rotationDegrees(180.0F - yaw));
            // The hull turns by its pose's pitch and roll too, as RigidHull places it.
            pose.mulPose(Axis.XP.rotationDegrees(sub.renderedPitch(partial)));
            pose.mulPose(Axis.ZP.rotationDegrees(sub.renderedRoll(partial)));
            // Hulls 7 to 9 are drawn from their baked meshes, with their own machinery and helm.
            if (sub.getVariant() >= 7 && sub.getVariant() <= 9) {
                // Only this branch skips the box parts, attachments, headlamps, console and water
                // mask below, because they all sit inside the else.
                HullMeshRenderer.render(model, pose, buffer, light, sub.lightsOn(), false);
                NavalMechanisms.render(sub, partial, pose, buffer, light);
                HelmDetails.render(sub, partial, pose, buffer, light);
            } else {

            // Each part is a box given by its centre and size in model units, drawn by part().
            for (FleetModel.Part part : model.parts) {
                // Lantern parts fall back to blackstone while the lights are off
                int material = part.material() == FleetModel.LAMP && !sub.lightsOn() ? FleetModel.DARK : part.material();
                part(pose, buffer, light, material, part.x(), part.y(), part.z(), part.w(), part.h(), part.d());
            }

            // Linear interpolation between the last two ticks' angles keeps the spin smooth
            // between ticks: previous 30, current 50 and partial 0.25 give 35 degrees.
            float propeller =
                sub.previousPropellerAngle
                    + (sub.propellerAngle - sub.previousPropellerAngle) * partial;
            // Variant 6 gets twin propellers 1.8 to either side of the centreline, and every other
            // variant gets one on it.
            if (sub.getVariant() == 6) {
                for (double side : new double[] {-1.8, 1.8}) {
                    propeller(pose, buffer, light, side, model.propellerZ, propeller);
                }
            } else {
                propeller(pose, buffer, light, 0, model.propellerZ, propeller);
            }

            if (sub.getVariant() == 1) {
                // Interpolated the same way as the propeller angle.
                float drill = sub.previousDrillAngle + (sub.drillAngle - sub.previousDrillAngle) * partial;
                drill(pose, buffer, light, model, drill, sub.activity(partial));
            }
            if (sub.getVariant() == 3 || sub.getVariant() == 6) {
                // The angle comes from tickCount alone, 2.5 degrees per tick, so the radar turns
                // at a fixed rate, a full turn every 144 ticks, whether or not the boat moves.
                radar(pose, buffer, light, model, (sub.tickCount + partial) * 2.5F);
            }
            if (sub.getVariant() == 5) {
                net(pose, buffer, light, model, sub.activity(partial));
            }
            if (sub.getVariant() == 4 || sub.getVariant() == 6) {
                crane(sub, pose, buffer, light, model, sub.activity(partial), partial);
            }

            if (sub.lightsOn()) {
                for (double x : new double[] {-(model.halfWidth - 0.62), model.halfWidth - 0.62}) {
                    // Two strips inset 0.62 from each side near the front; the LAMP material makes
                    // part() use the fixed bright light anyway.
                    part(pose, buffer, 0xF000F0, FleetModel.LAMP, x, -0.64, model.front - 1.41, 0.25, 0.19, 0.015);
                }
            }

            pose.pushPose();
            try {
                // After moving to the pilot station and turning half round, the -0.3 offset before
                // the 0.6 scale centres the unit block, so it spans -0.3 to 0.3 in x and z.
                pose.translate(0, -0.35, model.pilotZ - 0.72);
                pose.mulPose(Axis.YP.rotationDegrees(180.0F));
                pose.translate(-0.3, 0, -0.3);
                pose.scale(0.6F, 0.6F, 0.6F);
                // Lit with the fixed 0xF000F0 value rather than the world light passed in.
                blocks.renderSingleBlock(
                    ModBlocks.CONSOLE.get().defaultBlockState(),
                    pose,
                    buffer,
                    0xF000F0,
                    OverlayTexture.NO_OVERLAY
                );
            } finally {
                pose.popPose();
            }

            // Runs inside the outer pose, so the mask planes get the same lift, scale and yaw as
            // the hull. Moving it after the final popPose would place them in world units.
            // The pitch and roll are undone first, as the water surface stays level.
            pose.mulPose(Axis.ZP.rotationDegrees(-sub.renderedRoll(partial)));
            // The roll is undone before the pitch, the reverse of the order they were applied,
            // which restores the yawed frame exactly; swapping the two lines would leave a slight
            // tilt whenever both angles are non-zero.
            pose.mulPose(Axis.XP.rotationDegrees(-sub.renderedPitch(partial)));
            maskWaterline(sub, model, pose, buffer);
            }
        } finally {
            pose.popPose();
        }
        // Called after the outer pop, so the base renderer draws in the caller's frame and not in
        // the hull's lift, scale and rotation.
        super.render(sub, yaw, partial, pose, buffer, light);
    }

    /**
     * Draws a hub and four blades at (x, 0, z), turned about the z axis by angle so they spin
     * across the hull. Each blade box is centred 0.72 out and is 1.1 long, spanning about 0.17 to
     * 1.27 from the hub, with a cyan band at 1.2; the 0.28 x offset moves every blade off-centre
     * the same way.
     */
    private void propeller(
        PoseStack pose,
        MultiBufferSource buffer,
        int light,
        double x,
        double z,
        float angle
    ) {
        pose.pushPose();
        try {
            pose.translate(x, 0, z);
            pose.mulPose(Axis.ZP.rotationDegrees(angle));
            part(pose, buffer, light, FleetModel.DARK, 0, 0, 0, 0.36, 0.36, 0.28);

            for (int i = 0; i < 4; i++) {
                // Each blade pushes its own pose so its i * 90 rotation starts from the hub frame
                // instead of piling onto the previous blade's.
                pose.pushPose();
                try {
                    pose.mulPose(Axis.ZP.rotationDegrees(i * 90));
                    part(pose, buffer, light, FleetModel.IRON, 0.28, 0.72, 0, 0.47, 1.1, 0.13);
                    part(pose, buffer, light, FleetModel.CYAN, 0.28, 1.2, 0, 0.47, 0.1, 0.14);
                } finally {
                    pose.popPose();
                }
            }
        } finally {
            pose.popPose();
        }
    }

    /**
     * Cone-shaped cutter ahead of the hull, turned about z by angle. Five rings shrink from radius
     * 0.95 to 0.27, losing 0.17 per ring, and each ring sits 0.13 further back. Each ring is also
     * twisted 14 degrees more than the last, so the blades and teeth wind into a spiral.
     */
    private void drill(
        PoseStack pose,
        MultiBufferSource buffer,
        int light,
        FleetModel model,
        float angle,
        float activity
    ) {
        pose.pushPose();
        try {
            pose.translate(0, -0.22, model.front - 1.95);
            pose.mulPose(Axis.ZP.rotationDegrees(angle));
            part(pose, buffer, light, FleetModel.DARK, 0, 0, -0.28, 0.38, 0.38, 0.86);

            for (int ring = 0; ring < 5; ring++) {
                double radius = 0.95 - ring * 0.17;
                for (int blade = 0; blade < 4; blade++) {
                    pose.pushPose();
                    try {
                        pose.mulPose(Axis.ZP.rotationDegrees(blade * 90 + ring * 14));
                        // A spoke centred at radius / 2 with height radius runs from the axis out
                        // to the ring edge.
                        part(pose, buffer, light, FleetModel.IRON, 0, radius / 2.0, -ring * 0.13, 0.12, radius, 0.14);
                    } finally {
                        pose.popPose();
                    }
                }
                for (int tooth = 0; tooth < 12; tooth++) {
                    pose.pushPose();
                    try {
                        pose.mulPose(Axis.ZP.rotationDegrees(tooth * 30 + ring * 14));
                        // Twelve teeth, 30 degrees apart, sit on the ring edge. Their width scales
                        // with the radius, about 0.51 on the outer ring and 0.15 on the inner, so
                        // the smaller rings stay in proportion.
                        part(pose, buffer, light, FleetModel.IRON, 0, radius, -ring * 0.13, radius * 0.54, 0.16, 0.16);
                        // Only the outermost ring gets dark tips just beyond its teeth.
                        if (ring == 0) {
                            part(pose, buffer, light, FleetModel.DARK, 0, radius + 0.05, -0.1, 0.18, 0.2, 0.16);
                        }
                    } finally {
                        pose.popPose();
                    }
                }
            }

            // The drill tip glows while the drill is working
            part(
                pose,
                buffer,
                activity > 0.1 ? 0xF000F0 : light,
                FleetModel.CYAN,
                0,
                0,
                -0.68,
                0.18,
                0.18,
                0.2
            );
        } finally {
            pose.popPose();
        }
    }

    private void tracks(
        PoseStack pose,
        MultiBufferSource buffer,
        int light,
        FleetModel model,
        float angle
    ) {
        for (double side : new double[] {-1.0, 1.0}) {
            for (double z = model.front + 0.35; z < model.rear; z += 1.2) {
                pose.pushPose();
                try {
                    pose.translate(side * (model.halfWidth + 0.74), -0.69, z);
                    pose.mulPose(Axis.XP.rotationDegrees(angle * 0.45F));
                    part(pose, buffer, light, FleetModel.IRON, 0, 0, 0, 0.34, 0.42, 0.42);
                    part(pose, buffer, light, FleetModel.DARK, 0, 0, 0, 0.36, 0.1, 0.42);
                } finally {
                    pose.popPose();
                }
            }
        }
    }

    /**
     * A mast and a cyan bar at the fixed offset (0.5, 1.5), 0.96 above the roof, spun about the
     * vertical axis by angle degrees.
     */
    private void radar(
        PoseStack pose,
        MultiBufferSource buffer,
        int light,
        FleetModel model,
        float angle
    ) {
        pose.pushPose();
        try {
            pose.translate(0.5, model.roof + 0.96, 1.5);
            pose.mulPose(Axis.YP.rotationDegrees(angle));
            part(pose, buffer, light, FleetModel.IRON, 0, 0.16, 0, 0.13, 0.6, 0.13);
            part(pose, buffer, light, FleetModel.CYAN, 0, 0.42, 0, 1.2, 0.24, 0.08);
        } finally {
            pose.popPose();
        }
    }

    /**
     * Net hung at rear + 1.7 and lowered by activity: lower is roof + 0.55 when activity is 0 and
     * roof - 1.15 at 1. The side posts run from the fixed top at roof + 0.96 down to lower, so
     * each is centred at the midpoint and is the gap plus 0.04 tall.
     */
    private void net(
        PoseStack pose,
        MultiBufferSource buffer,
        int light,
        FleetModel model,
        float activity
    ) {
        double lower = model.roof + 0.55 - activity * 1.7;
        double rear = model.rear + 1.7;
        for (double side : new double[] {-model.halfWidth + 0.25, model.halfWidth - 0.25}) {
            part(
                pose,
                buffer,
                light,
                FleetModel.DARK,
                side,
                (model.roof + 0.96 + lower) / 2.0,
                rear,
                0.045,
                (model.roof + 0.96) - lower + 0.04,
                0.045
            );
        }
        // Vertical strands every 0.35 are 0.95 tall and centred on lower, so they span about lower
        // ± 0.475, the same band the five horizontal strands below cover from lower - 0.47 to
        // lower + 0.49.
        for (double x = -model.halfWidth + 0.25; x <= model.halfWidth - 0.24; x += 0.35) {
            part(pose, buffer, light, FleetModel.IRON, x, lower, rear, 0.028, 0.95, 0.028);
        }
        for (double y = lower - 0.47; y < lower + 0.5; y += 0.24) {
            part(pose, buffer, light, FleetModel.IRON, 0, y, rear, model.halfWidth * 2.0 - 0.5, 0.025, 0.025);
        }
    }

    /**
     * Boom from a fixed top point to a hook, then a line and a hook block. With no recovery target
     * the hook sits at the same height 1.45 further toward model.front, and the line hangs down to
     * roof + 0.8.
     */
    private void crane(
        SubmarineEntity sub,
        PoseStack pose,
        MultiBufferSource buffer,
        int light,
        FleetModel model,
        float activity,
        float partial
    ) {
        double[] top = new double[] {0, model.roof + 1.4, model.rear - 2.7};
        double[] hook = new double[] {0, model.roof + 1.4, model.rear - 4.15};
        // If the lookup finds nothing, the instanceof test below fails and the idle pose is kept.
        Entity targetEntity = sub.level().getEntity(sub.recoveryTarget());
        double hookBottom = model.roof + 0.8;
        if (targetEntity instanceof SubmarineEntity target) {
            // The target's position is interpolated between ticks, like the propeller angle.
            double x = target.xo + (target.getX() - target.xo) * partial;
            double y = target.yo + (target.getY() - target.yo) * partial;
            double z = target.zo + (target.getZ() - target.zo) * partial;
            // The target's roof height is rebuilt in world units from render()'s 1.62 lift and 1.2
            // scale applied to its model roof plus 0.11. It is then converted from this boat's
            // position and yaw, and the result is used directly as hull-space coordinates.
            double[] local = model.local(
                sub.getX(),
                sub.getY(),
                sub.getZ(),
                sub.getYRot(),
                x,
                y + 1.62 + (target.model().roof + 0.11) * 1.2,
                z
            );
            // The boom swings out towards the recovered boat over 15 ticks
            float progress = Math.min(1.0F, (sub.recoveryTime() + partial) / 15.0F);
            // With recoveryTime 6 and partial 0.5, progress is 6.5 / 15, about 0.43, so x and z
            // move 43 percent of the way from the top toward the target. The hook stays at least
            // as high as the top and at least 1 above the target.
            hook = new double[] {
                local[0] * progress,
                Math.max(top[1], local[1] + 1.0),
                top[2] + (local[2] - top[2]) * progress
            };
            // When there is a target, the line drops to the target's roof height.
            hookBottom = local[1];
        }

        beam(pose, buffer, light, FleetModel.IRON, top, hook, 0.18);
        // The min keeps the line end at least 0.2 below the hook, even when hookBottom is higher.
        double[] bottom = new double[] {hook[0], Math.min(hook[1] - 0.2, hookBottom), hook[2]};
        beam(pose, buffer, light, FleetModel.DARK, hook, bottom, 0.045);
        part(pose, buffer, light, FleetModel.IRON, bottom[0], bottom[1], bottom[2], 0.42, 0.1, 0.42);
        for (double side : new double[] {-0.2, 0.2}) {
            part(
                pose,
                buffer,
                light,
                FleetModel.DARK,
                bottom[0] + side,
                bottom[1] - 0.12,
                bottom[2],
                0.08,
                0.26,
                0.12
            );
        }
    }

    /**
     * Builds a box of the given width as a y-aligned column from 0 to length, then rotates +Y onto
     * the start-to-end direction, so the box runs exactly from start to end.
     */
    private void beam(
        PoseStack pose,
        MultiBufferSource buffer,
        int light,
        int material,
        double[] start,
        double[] end,
        double width
    ) {
        Vector3f direction =
            new Vector3f((float) (end[0] - start[0]), (float) (end[1] - start[1]), (float) (end[2] - start[2]));
        float length = direction.length();
        // A zero-length direction would make normalize divide by zero and give a NaN rotation, so
        // such a beam is skipped.
        if (length < 0.001) {
            return;
        }
        pose.pushPose();
        try {
            pose.translate(start[0], start[1], start[2]);
            pose.mulPose(new Quaternionf().rotationTo(new Vector3f(0, 1, 0), direction.normalize()));
            part(pose, buffer, light, material, 0, length / 2.0F, 0, width, length, width);
        } finally {
            pose.popPose();
        }
    }

    // Draws water-mask planes at the water surface so water isn't rendered inside the hull
    private void maskWaterline(
        SubmarineEntity sub,
        FleetModel model,
        PoseStack pose,
        MultiBufferSource buffer
    ) {
        // Checks each block row from floor(Y) to ceil(Y + height) in the column under the entity's
        // centre.
        for (int y = (int) Math.floor(sub.getY()); y <= Math.ceil(sub.getY() + model.height); y++) {
            BlockPos position = BlockPos.containing(sub.getX(), y, sub.getZ());
            FluidState fluid = sub.level().getFluidState(position);
            // Only the topmost water block is the surface; rows without water, or with more water
            // above them, are skipped.
            if (!fluid.is(FluidTags.WATER) || sub.level().getFluidState(position.above()).is(FluidTags.WATER)) {
                continue;
            }
            // Converts the surface height into model space by undoing render()'s lift and scale. A
            // sub at Y 60 over a water block at 61 with height 0.8889 gives (61 + 0.8889 + 0.01 -
            // 60 - 1.62) / 1.2, about 0.23; the 0.01 puts the plane just above the fluid top.
            float waterY =
                (float)
                    (
                        (
                            y
                                + fluid.getHeight(sub.level(), position)
                                + 0.01
                                - sub.getY()
                                - 1.62
                        )
                            / 1.2
                    );
            // Only surfaces from -0.7 up to 0.1 below the roof get a mask.
            if (waterY < -0.7 || waterY > model.roof - 0.1) {
                continue;
            }
            VertexConsumer consumer = buffer.getBuffer(RenderType.waterMask());
            // The first plane covers the main footprint inset 0.1 from each side, and the second
            // covers the 1.15 just ahead of model.front with a 0.23 inset.
            plane(
                pose,
                consumer,
                (float) -model.halfWidth + 0.1F,
                (float) model.halfWidth - 0.1F,
                (float) model.front,
                (float) model.rear,
                waterY
            );
            plane(
                pose,
                consumer,
                (float) -model.halfWidth + 0.23F,
                (float) model.halfWidth - 0.23F,
                (float) model.front - 1.15F,
                (float) model.front,
                waterY
            );
        }
    }

    /**
     * Emits the rectangle at height y twice, the second time in reverse vertex order, so it faces
     * both up and down.
     */
    private void plane(
        PoseStack pose,
        VertexConsumer consumer,
        float minX,
        float maxX,
        float minZ,
        float maxZ,
        float y
    ) {
        Matrix4f matrix = pose.last().pose();
        consumer.addVertex(matrix, minX, y, minZ);
        consumer.addVertex(matrix, minX, y, maxZ);
        consumer.addVertex(matrix, maxX, y, maxZ);
        consumer.addVertex(matrix, maxX, y, minZ);
        consumer.addVertex(matrix, maxX, y, minZ);
        consumer.addVertex(matrix, maxX, y, maxZ);
        consumer.addVertex(matrix, minX, y, maxZ);
        consumer.addVertex(matrix, minX, y, minZ);
    }

    /**
     * Draws one block model as a box centred at (x, y, z): the unit block is shifted back by half
     * the size and then scaled, so x 0 with width 0.36 spans -0.18 to 0.18. The LAMP material
     * always uses the fixed 0xF000F0 light, whatever light is passed.
     */
    private void part(
        PoseStack pose,
        MultiBufferSource buffer,
        int light,
        int material,
        double x,
        double y,
        double z,
        double width,
        double height,
        double depth
    ) {
        pose.pushPose();
        try {
            pose.translate(x - width / 2.0, y - height / 2.0, z - depth / 2.0);
            pose.scale((float) width, (float) height, (float) depth);
            blocks.renderSingleBlock(
                MATERIAL[material],
                pose,
                buffer,
                material == FleetModel.LAMP ? 0xF000F0 : light,
                OverlayTexture.NO_OVERLAY
            );
        } finally {
            pose.popPose();
        }
    }

    /**
     * Every piece is drawn from block models, so the block atlas serves as the texture.
     */
    @Override
    public ResourceLocation getTextureLocation(SubmarineEntity sub) {
        return InventoryMenu.BLOCK_ATLAS;
    }
}
