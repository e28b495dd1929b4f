/*
 * Renders naval hulls through the renderer created for their entity type and checks the vertices
 * drawn, then ticks hulls to check their rotor and bay door state. The draw helper collects every
 * vertex from a new immediate buffer source. The first test compares a level pose with a pitched
 * and rolled pose by mapping each level vertex into hull-local space with one RigidHull.Pose and
 * back out with the other. Both tests start a server and then a client through TestWorld, so a
 * client level exists before hulls are launched into it.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.entity.SubmarineEntity;
import com.drabevan.fleet.HullMesh;
import com.drabevan.pilot.HullMovement;
import com.drabevan.pilot.RigidHull;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.loading.ClientModLoader;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class HullRenderTest {
    /**
     * Shared client singleton; TestWorld.server clears its player, level and screen, so a test
     * must call TestWorld.client before mc.level is usable.
     */
    private static final Minecraft mc = Minecraft.getInstance();

    /** Every vertex the renderer bound to the hull's type draws for it at partial tick 1. */
    @SuppressWarnings("unchecked")
    private static List<Vector3f> draw(SubmarineEntity hull) {
        // A new immediate buffer source on each call keeps vertices from an earlier draw out of
        // this list.
        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate();
        ((EntityRenderer<SubmarineEntity>) ClientModLoader.createRenderer(hull.getType())).render(hull, hull.getYRot(), 1, new PoseStack(), buffers, 0xF000F0);
        // Vertex order follows buffer iteration and then emission order; the first test pairs
        // level and turned vertices by index, so both draws must emit the same order.
        return buffers.buffers().values().stream().flatMap(b -> b.vertices().stream()).map((BufferBuilder.Vertex v) -> v.position).toList();
    }

    @Test
    void theNavalHullsAreDrawnFromTheirMeshesAndTurnWithTheirPose() {
        MinecraftServer server = TestWorld.server();
        TestWorld.client(TestWorld.join(server, server.overworld(), "Pilot", 0, 70, 0));
        for (int variant : new int[] {7, 8, 9}) {
            SubmarineEntity hull = TestWorld.launch(mc.level, variant, 0.5, 60, 0.5, 30);
            List<Vector3f> level = draw(hull);
            // The count must exceed four per face of the variant's mesh, e.g. a mesh of 100 faces
            // needs more than 400 vertices.
            assertTrue(level.size() > 4 * HullMesh.of(variant).faces.size(), variant + ": " + level.size());
            // Feeds in the same 30, 8 and -4 angles that the full pose below is built from, with
            // zero motion.
            hull.applyHullMovement(new HullMovement.Result(Vec3.ZERO, 30, 8, -4, false, false, false, false));
            List<Vector3f> turned = draw(hull);
            // each vertex where the full pose puts the point the level pose drew there
            RigidHull.Pose flat = new RigidHull.Pose(0, 0, 0, 30, 0, 0), pose = new RigidHull.Pose(0, 0, 0, 30, 8, -4);
            assertEquals(level.size(), turned.size());
            for (int i = 0; i < level.size(); i++) {
                Vector3f a = level.get(i), b = turned.get(i);
                // Maps the level vertex into hull-local coordinates with the flat pose, then out
                // again with the full pose; the turned vertex at the same index must match within
                // 1e-3.
                double[] local = flat.local(a.x, a.y, a.z), p = pose.point(local[0], local[1], local[2]);
                assertEquals(p[0], b.x, 1e-3); assertEquals(p[1], b.y, 1e-3); assertEquals(p[2], b.z, 1e-3);
            }
            // Fails if the renderer ignores the pose: the first vertex must actually move by more
            // than 0.05.
            assertTrue(level.get(0).distance(turned.get(0)) > .05);
        }
    }

    @Test
    void theRotorTurnsOnlyWithAPilotAboardAndTheBayDoorsOpenForALaunch() {
        MinecraftServer server = TestWorld.server();
        ServerPlayer p = TestWorld.join(server, server.overworld(), "Pilot", 0, 60, 0);
        // The server player boards a variant-9 hull, so client(p) below builds a client copy that
        // the local player rides.
        p.startRiding(TestWorld.launch(server.overworld(), 9, 0, 60, 0, 0));
        SubmarineEntity heli = (SubmarineEntity) TestWorld.client(p).getVehicle();
        SubmarineEntity idle = TestWorld.launch(mc.level, 9, 20, 60, 0, 0), carrier = TestWorld.launch(mc.level, 7, 0, 60, 40, 0);
        for (int i = 0; i < 4; i++) { heli.tick(); idle.tick(); }
        // After four ticks the piloted hull's rotor reads 160, while the unpiloted hull of the
        // same variant stays at 0.
        assertEquals(List.of(160F, 0F), List.of(heli.rotor, idle.rotor));
        assertEquals(List.of(0F, 0F, 0F, 0F), List.of(idle.rudder, idle.throttle, idle.bayDoor, idle.previousRotor));

        // Passes the BayOpen flag to the variant-7 hull through auxiliary; ten ticks later its bay
        // door must read 0.5.
        CompoundTag open = new CompoundTag(); open.putBoolean("BayOpen", true);
        carrier.auxiliary(open);
        for (int i = 0; i < 10; i++) carrier.tick();
        assertEquals(.5F, carrier.bayDoor, 1e-5);
    }
}
