/*
 * Tests the cockpit console from both sides, with the client pressing the use key and the server
 * acting on the buttons. hull floods a box of water and launches a hull of the given variant at
 * 0.5 56 0.5. pilot then joins a player 6 blocks north of it, boards it, and looks down at the
 * console. use clicks the use key once and ticks the client. Each test then presses buttons by
 * label and reads the effect on the hull or world, or the last chat message. The order matters:
 * hull, then pilot, then use, then presses.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.cabin.CabinService;
import com.drabevan.client.CockpitScreen;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModBlocks;
import com.drabevan.registry.ModItems;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ConsoleTest {
    /**
     * Creates the entity, places it, then adds it, so it is in the level at that spot before the
     * test goes on.
     */
    private static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) { T e = type.create(level); e.setPos(x, y, z); level.addFreshEntity(e); return e; }
    /** A hull of the variant in open water, at yaw 0, with a pilot whose client looks down at the console. */
    private static ServerPlayer pilot(MinecraftServer server, SubmarineEntity sub) {
        ServerPlayer p = TestWorld.join(server, server.overworld(), "Pilot", sub.getX(), sub.getY(), sub.getZ() - 6);
        p.interactOn(sub, InteractionHand.MAIN_HAND);
        // A yaw of 0 and a pitch of 56 point the view at the console. With a pitch of 0 the use
        // key opens nothing (see onlyThePilotLookingAtTheConsoleUnlocksItAndItLocksAgain).
        p.setYRot(0); p.setXRot(56);
        TestWorld.client(p);
        return p;
    }
    private static SubmarineEntity hull(MinecraftServer server, int variant) {
        // Water fills x and z from -16 to 16 and y from 50 to 66, around every hull and mob placed
        // in these tests.
        TestWorld.fill(server.overworld(), -16, 50, -16, 16, 66, 16, Blocks.WATER.defaultBlockState());
        return TestWorld.launch(server.overworld(), variant, 0.5, 56, 0.5, 0);
    }
    /**
     * releaseAll clears any held key state first, so the click counts as one fresh use, and the
     * client tick handles it.
     */
    private static void use() { KeyMapping.releaseAll(); Minecraft.getInstance().options.keyUse.click(); Minecraft.getInstance().tick(); }

    @Test
    void theUseKeyOpensTheConsoleWhoseButtonsRunTheHull() {
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        SubmarineEntity sub = hull(server, 0);
        // One cod, one guardian and a second hull at x 12.5 give the sonar count of one of each
        // kind.
        spawn(level, EntityType.COD, 6, 58, 0); spawn(level, EntityType.GUARDIAN, -6, 58, 0); TestWorld.launch(level, 0, 12.5, 56, 0.5, 0);
        ServerPlayer pilot = pilot(server, sub);
        Minecraft mc = Minecraft.getInstance();
        use();
        assertInstanceOf(CockpitScreen.class, mc.screen);
        // Variant 0 starts with its lights on, so this press turns them off.
        TestWorld.press("Lights");
        TestWorld.press("Hold position");
        TestWorld.press("Turbo");
        assertFalse(sub.lightsOn());
        assertTrue(sub.state(SubmarineEntity.HOLD) && sub.state(SubmarineEntity.TURBO));
        TestWorld.press("Sonar ping");
        assertEquals("Sonar: 1 fish, 1 monsters, 1 submarines", TestWorld.last(pilot));
        TestWorld.press("Cargo hold");
        // The cargo button closes the console and opens a 3-row chest menu backed by the hull's
        // own cargo container.
        assertNull(mc.screen);
        assertEquals(3, assertInstanceOf(ChestMenu.class, pilot.containerMenu).getRowCount());
        assertSame(sub.cargo, ((ChestMenu) pilot.containerMenu).getContainer());

        // The console is opened again because the cargo menu replaced it.
        use();
        TestWorld.press("Enter the cabin");
        assertNull(pilot.getVehicle());
        assertEquals(CabinService.DIMENSION, pilot.level().dimension());
    }

    @Test
    void onlyThePilotLookingAtTheConsoleUnlocksItAndItLocksAgain() {
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        SubmarineEntity sub = hull(server, 0);
        ServerPlayer pilot = pilot(server, sub), rider = TestWorld.join(server, level, "Rider", 0.5, 56, -6);
        rider.interactOn(sub, InteractionHand.MAIN_HAND);
        Minecraft mc = Minecraft.getInstance();
        // The pitch is set on both the server player and the client player, so the two sides agree
        // that the pilot is looking ahead.
        pilot.setXRot(0); mc.player.setXRot(0);
        use();
        assertNull(mc.screen, "looking ahead, the use key is not taken");
        pilot.setXRot(56); mc.player.setXRot(56);
        use();
        // After 1300 runs spent looking at the console, the press still works, so it stays
        // unlocked that long.
        TestWorld.run(server, 1300);
        TestWorld.press("Lights");
        assertFalse(sub.lightsOn(), "kept open while looking at it");

        mc.setScreen(null);
        rider.setYRot(0); rider.setXRot(56);
        // The client now plays the passenger, who looks at the console the same way the pilot did.
        TestWorld.client(rider);
        use();
        TestWorld.press("Lights");
        assertFalse(sub.lightsOn(), "a passenger's console does nothing");

        mc.setScreen(null);
        TestWorld.client(pilot);
        use();
        pilot.setXRot(0); mc.player.setXRot(0);
        // The pilot looks away right after opening, and 1200 runs later the console no longer
        // responds.
        TestWorld.run(server, 1200);
        TestWorld.press("Lights");
        assertFalse(sub.lightsOn(), "locked once the pilot looked away");
    }

    @Test
    void theMiningHullScansForOreAndDrillsIntoItsCargo() {
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        SubmarineEntity sub = hull(server, 1);
        ServerPlayer pilot = pilot(server, sub);
        use();
        TestWorld.press("Ore scan");
        assertEquals("Ore scan: nothing found", TestWorld.last(pilot));
        // From the hull at 0.5 56 0.5, the iron is about 8.6 blocks away (0.5, 1, 8.5) and the
        // diamond about 12.4 (2.5, 4, 11.5). So the scan reports 2 blocks, with the iron nearest.
        level.setBlock(new BlockPos(1, 57, 9), Blocks.IRON_ORE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(3, 60, 12), Blocks.DIAMOND_ORE.defaultBlockState(), 3);
        // Stone, obsidian and a hull block stand in a row at z 6, in front of the hull. Only the
        // stone can be drilled.
        level.setBlock(new BlockPos(0, 57, 6), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(1, 57, 6), Blocks.OBSIDIAN.defaultBlockState(), 3);
        level.setBlock(new BlockPos(2, 57, 6), ModBlocks.HULL.get().defaultBlockState(), 3);
        // The server gets 100 runs before the second scan.
        TestWorld.run(server, 100);
        TestWorld.press("Ore scan");
        assertEquals("Ore scan: 2 blocks, nearest at 1 57 9", TestWorld.last(pilot));

        TestWorld.press("Mining drill");
        TestWorld.run(server, 8);
        assertTrue(level.getBlockState(new BlockPos(0, 57, 6)).isAir());
        assertEquals(Items.STONE, sub.cargo.getItem(0).getItem());
        assertTrue(level.getBlockState(new BlockPos(1, 57, 6)).is(Blocks.OBSIDIAN));
        assertTrue(level.getBlockState(new BlockPos(2, 57, 6)).is(ModBlocks.HULL.get()));
        // The hull's z stays at exactly 0.5 because the obsidian and the hull block stop it.
        assertEquals(0.5, sub.getZ(), 1e-9, "held by the blocks it cannot break");
    }

    @Test
    void theCraneStowsTheNearestEmptyHullInTheLargeHold() {
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        SubmarineEntity ship = hull(server, 4);
        // The manned hull at x 8.5 is closer than the empty one at -10.5, yet the crane must pick
        // the empty one.
        SubmarineEntity manned = TestWorld.launch(level, 0, 8.5, 56, 0.5, 0), empty = TestWorld.launch(level, 0, -10.5, 56, 0.5, 0);
        TestWorld.join(server, level, "Crew", 8.5, 56, -6).interactOn(manned, InteractionHand.MAIN_HAND);
        ServerPlayer pilot = pilot(server, ship);
        use();
        TestWorld.press("Recovery crane");
        TestWorld.run(server, 40);
        // After 40 runs the crane targets the empty hull and has lifted it above 56.5. After 40
        // more, that hull is gone and stands as an item in cargo slot 0.
        assertEquals(empty.getId(), ship.recoveryTarget());
        assertTrue(empty.getY() > 56.5, "lifted");
        TestWorld.run(server, 40);
        assertTrue(empty.isRemoved() && manned.isAlive());
        assertEquals(ModItems.SIMPLE_SUBMARINE.get(), ship.cargo.getItem(0).getItem());
        assertEquals("Crane: submarine stowed in the cargo hold", TestWorld.last(pilot));
        TestWorld.press("Cargo hold");
        // Variant 4's hold has 6 rows, against the 3 of variant 0.
        assertEquals(6, ((ChestMenu) pilot.containerMenu).getRowCount());
    }

    @Test
    void theShieldPushesGuardiansAwayAndTurnsForeignProjectiles() {
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        SubmarineEntity sub = hull(server, 3);
        ServerPlayer pilot = pilot(server, sub), swimmer = TestWorld.join(server, level, "Swimmer", 8.5, 56, 0.5);
        Guardian guardian = spawn(level, EntityType.GUARDIAN, 6.5, 57, 0.5);
        guardian.setTarget(swimmer);
        // The foreign snowball, owned by the swimmer, starts at x 3.4 moving -0.05 toward the
        // hull. The pilot's own snowball starts at x -2.4 moving +0.05.
        Snowball foreign = spawn(level, EntityType.SNOWBALL, 3.4, 58, 0.5), own = spawn(level, EntityType.SNOWBALL, -2.4, 58, 0.5);
        foreign.setOwner(swimmer); own.setOwner(pilot);
        foreign.setDeltaMovement(-0.05, 0, 0); own.setDeltaMovement(0.05, 0, 0);
        use();
        TestWorld.press("Aegis shield");
        TestWorld.run(server, 5);
        assertNull(guardian.getTarget());
        // The shield clears the guardian's target and gives it a positive x velocity, which is
        // away from the hull.
        assertTrue(guardian.getDeltaMovement().x > 0, "pushed away");
        assertEquals(new Vec3(0.03, 0, 0), foreign.getDeltaMovement());
        // The shield turns only the foreign snowball. The pilot's own snowball keeps its velocity.
        assertEquals(new Vec3(0.05, 0, 0), own.getDeltaMovement());
    }

    @Test
    void theNetCatchesFishTheLureDrawsIntoTheHold() {
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        SubmarineEntity sub = hull(server, 5);
        ServerPlayer pilot = pilot(server, sub);
        // The near cod is 5.4 blocks north of the hull and the far one 14 blocks north. Only the
        // near one ends up in the hold.
        Cod near = spawn(level, EntityType.COD, 0.5, 58.3, -5.4), far = spawn(level, EntityType.COD, 0.5, 58.3, -14);
        use();
        TestWorld.press("Fishing net");
        TestWorld.press("Fish lure");
        TestWorld.run(server, 12);
        assertTrue(near.isRemoved());
        assertEquals(Items.COD, sub.cargo.getItem(0).getItem());
        // With the lure on, the far cod stays alive but gets a positive z velocity, which points
        // toward the hull.
        assertTrue(far.getDeltaMovement().z > 0 && far.isAlive(), "drawn toward the net");
    }
}
