/*
 * Tests dismounting and hull collision in a test world. The first test boards and leaves a hull in
 * open water. It then buries everything in stone to show that getting off onto the roof is refused
 * while entering the cabin still works. The second test checks three things: collision follows the
 * hull's own boxes rather than its bounding box, a client player steps up onto the deck, and
 * pitching the hull tilts the deck, measured through the top helper.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.cabin.CabinService;
import com.drabevan.entity.HullCollisions;
import com.drabevan.entity.HullGeometry;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.pilot.HullMovement;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class DismountTest {
    @Test
    void aRiderGetsOffOntoTheRoofUnlessEverySpotIsBlockedButTheCabinIsAlwaysOpen() {
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        TestWorld.fill(level, -20, 40, -20, 20, 62, 20, Blocks.WATER.defaultBlockState());
        SubmarineEntity sub = TestWorld.launch(level, 0, 0.5, 58, 0.5, 0);
        ServerPlayer rider = TestWorld.join(server, level, "Rider", 0.5, 62, -6);
        rider.interactOn(sub, InteractionHand.MAIN_HAND);
        rider.stopRiding();
        assertNull(rider.getVehicle());
        // The expected landing point is 0.8 behind the hatch and 0.115 above the roof, given in
        // the hull's own frame and turned into world coordinates.
        Vec3 hatch = sub.worldPoint(0, sub.model().roof + 0.115, sub.model().hatchZ + 0.8);
        assertEquals(0, rider.position().distanceTo(hatch), 1e-6, "on the roof behind the hatch, the tower blocking the spot before it");

        rider.interactOn(sub, InteractionHand.MAIN_HAND);
        // Stone up to y 70 replaces the water and buries the hull and its rider, so no dismount
        // spot remains.
        TestWorld.fill(level, -20, 40, -20, 20, 70, 20, Blocks.STONE.defaultBlockState());
        rider.stopRiding();
        assertSame(sub, rider.getVehicle());
        // A refused dismount keeps the rider seated and sends this message instead.
        assertEquals("The way out is blocked", TestWorld.last(rider));
        CabinService.enter(rider, sub);
        assertNull(rider.getVehicle());
        assertSame(CabinService.DIMENSION, rider.level().dimension());
    }

    @Test
    void entitiesCollideWithTheHullsOwnBoxesAndAPlayerStepsOntoTheDeck() {
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        SubmarineEntity carrier = TestWorld.launch(level, 7, 0.5, 60, 0.5, 0);
        ServerPlayer p = TestWorld.join(server, level, "Walker", 20, 60, 20);
        AABB box = carrier.getBoundingBox();
        AABB corner = new AABB(box.minX + .1, box.minY + .1, box.minZ + .1, box.minX + .7, box.minY + 1.9, box.minZ + .7);
        // The corner box lies inside the hull's bounding box but outside each of its collision
        // boxes. Both the hull's own shapes and the level's collision check must therefore report
        // it free.
        assertTrue(HullCollisions.shapes(level, p, corner).isEmpty(), "off the hull, inside its bounding box");
        assertTrue(level.noCollision(p, corner));
        AABB midships = new AABB(0, 60, 0, 1, 62, 1);
        assertFalse(HullCollisions.shapes(level, p, midships).isEmpty());
        assertFalse(level.noCollision(p, midships));

        TestWorld.client(p);
        Minecraft mc = Minecraft.getInstance();
        TestWorld.launch(mc.level, 7, 0.5, 60, 0.5, 0);
        // This is the deck height the player should end on: 60 + 1.62 + 1.2 × 2.0 = 64.02. The
        // player starts 0.3 below it, and one tick must lift them onto it.
        double deck = 60 + 1.62 + 1.2 * 2.0;
        mc.player.moveTo(2.5, deck - 0.3, 0.5, 0, 0);
        mc.player.tick();
        assertEquals(deck, mc.player.getY(), 1e-6, "stepped onto the deck");

        // Only the middle angle argument is nonzero, a 5 degree trim that the next assertion
        // measures.
        carrier.applyHullMovement(new HullMovement.Result(Vec3.ZERO, 0, 5, 0, false, false, false, false));
        double bow = top(carrier, 0.5, 8), stern = top(carrier, 0.5, -8);
        // Bow and stern samples are 16 blocks apart, so a 5 degree slope gives a rise of 16 × sin
        // 5° ≈ 1.39, checked to within 0.3.
        assertEquals(16 * Math.sin(Math.toRadians(5)), bow - stern, 0.3, "a trimmed deck slopes");
    }

    /** The highest walking surface of the hull's full pose over the column at x, z. */
    private static double top(SubmarineEntity s, double x, double z) {
        // Samples a 0.1-wide column from y 0 to 100 and takes the largest index-4 value across the
        // returned boxes. orElseThrow fails the test if no hull box covers the column.
        return HullGeometry.boxes(s.getVariant(), s.getX(), s.getY(), s.getZ(), s.getYRot(), s.hullPitch(), s.hullRoll(), x, 0, z, x + .1, 100, z + .1, true)
                .stream().mapToDouble(b -> b[4]).max().orElseThrow();
    }
}
