/*
 * Flies a piloted hull through the client's key mappings and pilot console and checks the server
 * hull's motion: trim, ballast, sway, brake, sliding along terrain, stopping at another hull,
 * depth hold, cruise, position hold and a mining creep. Each test sets up through piloted, which
 * fills deep water, boards a pilot and builds his client. TestWorld.run then alternates client and
 * server ticks, so held keys reach the hull. Key state is global, so piloted releases all keys
 * first and most tests release them again at their end.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.client.PilotScreen;
import com.drabevan.client.SubmarineControlEvents;
import com.drabevan.client.SubmarineKeyMappings;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.pilot.HullMovement;
import com.drabevan.pilot.PilotPhysics;
import com.drabevan.registry.ModEntities;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class PilotingTest {
    /** A hull in deep water at yaw 0 (ahead is +z, right is -x), with its pilot's client. */
    private static SubmarineEntity piloted(MinecraftServer server, int variant) {
        // Keys still down from an earlier test would otherwise steer the new hull from its first
        // tick.
        KeyMapping.releaseAll();
        TestWorld.fill(server.overworld(), -30, 30, -30, 30, 66, 40, Blocks.WATER.defaultBlockState());
        SubmarineEntity sub = TestWorld.launch(server.overworld(), variant, 0.5, 50, 0.5, 0);
        // The pilot joins six blocks behind the hull and right-clicks it to board.
        ServerPlayer pilot = TestWorld.join(server, server.overworld(), "Pilot", 0.5, 50, -6);
        pilot.interactOn(sub, InteractionHand.MAIN_HAND);
        TestWorld.client(pilot);
        return sub;
    }
    /**
     * Releases every key before pressing one, so each call holds only that key for the given
     * number of ticks.
     */
    private static void hold(KeyMapping key, MinecraftServer server, int ticks) { KeyMapping.releaseAll(); key.setDown(true); TestWorld.run(server, ticks); }

    @Test
    void thePilotsKeysTrimBallastSwayAndBrakeTheHull() {
        MinecraftServer server = TestWorld.server();
        SubmarineEntity sub = piloted(server, 0);
        hold(SubmarineKeyMappings.TRIM_UP, server, 40);
        // Holding only trim up gives mask 256 on the server hull, and 40 ticks of it leave the
        // pitch at its 12-degree stop.
        assertEquals(256, sub.getControlMask());
        assertEquals(12, sub.hullPitch(), 1e-4, "trim stops at 12 degrees");
        double y = sub.getY();
        hold(SubmarineKeyMappings.FLOOD, server, 60);
        assertTrue(sub.getY() < y - 2, "flooded, it sinks: " + sub.getY());
        y = sub.getY();
        hold(SubmarineKeyMappings.BLOW, server, 120);
        assertTrue(sub.getY() > y + 2, "blown, it rises: " + sub.getY());
        double x = sub.getX();
        hold(SubmarineKeyMappings.SWAY_RIGHT, server, 40);
        assertTrue(sub.getX() < x - 2, "swayed to its right: " + sub.getX());
        // Fifteen ticks of brake must bring the speed to zero within 1e-9.
        hold(SubmarineKeyMappings.BRAKE, server, 15);
        assertEquals(0, sub.getDeltaMovement().length(), 1e-9);

        hold(Minecraft.getInstance().options.keyUp, server, 40);
        assertTrue(sub.getDeltaMovement().z > 0.2);
        // Removing the client player stops input; after 40 server-only ticks the mask is 0 and,
        // per the message, the hull has braked once 25 ticks passed without input.
        Minecraft.getInstance().player = null;
        server.tick(40);
        assertEquals(0, sub.getControlMask());
        assertEquals(0, sub.getDeltaMovement().length(), 1e-9, "no input for 25 ticks brakes it");
    }

    @Test
    void theHullSlidesAlongTerrainAndStopsShortOfAnotherHull() {
        MinecraftServer server = TestWorld.server();
        SubmarineEntity sub = piloted(server, 0);
        // A stone wall across z 14 in the hull's path; forward plus sway left drives the hull into
        // it at an angle.
        TestWorld.fill(server.overworld(), -30, 30, 14, 30, 66, 14, Blocks.STONE.defaultBlockState());
        Minecraft mc = Minecraft.getInstance();
        mc.options.keyUp.setDown(true); SubmarineKeyMappings.SWAY_LEFT.setDown(true);
        TestWorld.run(server, 120);
        // After 120 ticks at the wall, z must not change over 20 more ticks while x grows by more
        // than 1.
        double z = sub.getZ(), x = sub.getX();
        TestWorld.run(server, 20);
        assertEquals(z, sub.getZ(), 1e-6, "held by the wall");
        assertTrue(sub.getX() > x + 1, "slides along it: " + sub.getX());

        server = TestWorld.server();
        sub = piloted(server, 0);
        // A second hull 22 blocks ahead; 200 ticks of forward must leave the driver short of it
        // with zero z speed, without room for even 0.1 more, and the other hull unmoved.
        SubmarineEntity other = TestWorld.launch(server.overworld(), 0, 0.5, 50, 22, 0);
        hold(Minecraft.getInstance().options.keyUp, server, 200);
        assertTrue(sub.getZ() > 5, "drove ahead: " + sub.getZ());
        assertEquals(0, sub.getDeltaMovement().z, 1e-9);
        assertFalse(HullMovement.canFit(sub, sub.getX(), sub.getY(), sub.getZ() + 0.1, sub.getYRot(), sub.hullPitch(), sub.hullRoll()), "against the other hull");
        assertEquals(22, other.getZ(), 1e-9);
        KeyMapping.releaseAll();
    }

    @Test
    void thePilotConsoleShowsTelemetryAndItsCommandsHoldDepthAndCruise() {
        MinecraftServer server = TestWorld.server();
        SubmarineEntity sub = piloted(server, 0);
        ServerPlayer crew = TestWorld.join(server, server.overworld(), "Crew", 0.5, 50, -6);
        crew.interactOn(sub, InteractionHand.MAIN_HAND);
        Minecraft mc = Minecraft.getInstance();
        // The client copy the local player rides; telemetry is copied onto it by hand before the
        // console is drawn.
        SubmarineEntity seen = (SubmarineEntity) mc.player.getVehicle();
        SubmarineKeyMappings.PILOT_CONSOLE.click();
        // The console opens on the next tick.
        TestWorld.run(server, 1);
        assertInstanceOf(PilotScreen.class, mc.screen);

        TestWorld.press("Depth hold");
        // Two ticks let the depth hold command reach the server hull before its telemetry is read.
        TestWorld.run(server, 2);
        // Copies the server telemetry onto the client copy so the status line drawn below shows
        // the server's state.
        seen.pilotTelemetry(sub.pilotTelemetry());
        GuiGraphics g = new GuiGraphics(mc);
        // Drawing into g fills g.strings(), which the next assertion searches for the status line.
        mc.screen.m_88315_(g, 0, 0, 0);
        assertTrue(g.strings().contains("Depth hold ON · position hold OFF · cruise OFF"), g.strings().toString());
        // A downward push; 200 ticks later the hull must be back at y 50 within 0.01.
        sub.setDeltaMovement(0, -0.1, 0);
        TestWorld.run(server, 200);
        assertEquals(50, sub.getY(), 0.01, "depth held");

        TestWorld.press("Cruise");
        TestWorld.run(server, 40);
        // Speed after 40 ticks of cruise; it must exceed 0.09 and stay unchanged 60 ticks later
        // with no key held.
        double speed = sub.getDeltaMovement().z;
        TestWorld.run(server, 60);
        assertTrue(speed > 0.09, "cruising: " + speed);
        assertEquals(speed, sub.getDeltaMovement().z, 1e-6, "no key held");

        TestWorld.press("Profile");
        TestWorld.client(crew);
        // The crew member's client sends command 0 for the same hull; Profile stays 1, so the
        // server ignores a passenger's command.
        SubmarineControlEvents.command(seen, 0);
        TestWorld.run(server, 1);
        assertEquals(1, sub.pilotTelemetry().getInt("Profile"), "a passenger's command is ignored");
        SubmarineEntity loaded = ModEntities.SIMPLE_SUBMARINE.get().create(server.overworld());
        // Round-trips the hull through its saved tag into a fresh entity, which must keep Profile
        // 1.
        loaded.load(sub.saveWithoutId(new CompoundTag()));
        assertEquals(1, loaded.pilotTelemetry().getInt("Profile"), "the profile is saved with the hull");
        KeyMapping.releaseAll();
    }

    @Test
    void positionHoldAfterCruiseHoldsWhereTheHullStopped() {
        MinecraftServer server = TestWorld.server();
        SubmarineEntity sub = piloted(server, 0);
        SubmarineKeyMappings.PILOT_CONSOLE.click();
        TestWorld.run(server, 1);
        TestWorld.press("Cruise");
        TestWorld.run(server, 60);
        // Cruise runs for 60 ticks, then is switched off; 200 ticks let the hull coast to rest
        // before its z is taken.
        TestWorld.press("Cruise");
        TestWorld.run(server, 200);
        double z = sub.getZ();
        TestWorld.press("Position hold");
        // Position hold must keep z within 0.05 of where the hull stopped over 100 ticks.
        TestWorld.run(server, 100);
        assertEquals(z, sub.getZ(), 0.05, "held where it stopped");
        KeyMapping.releaseAll();
    }

    @Test
    void aDrillingMiningHullCreepsAheadUntilHoldIsSet() {
        MinecraftServer server = TestWorld.server();
        SubmarineEntity sub = piloted(server, 1);
        // Clicking hotkey 6 on variant 1 makes it creep; after 40 ticks its z speed is 0.35 of the
        // variant's forward limit, e.g. a limit of 0.2 gives 0.07.
        SubmarineKeyMappings.HOTKEYS[6].click();
        TestWorld.run(server, 40);
        assertEquals(0.35 * PilotPhysics.Limits.of(1).forward(), sub.getDeltaMovement().z, 1e-3, "creeps at 0.35 of its drive");
        double z = sub.getZ();
        // Hotkey 1 sets hold; over 140 ticks the creep must stop, leaving the hull less than a
        // block past where it was.
        SubmarineKeyMappings.HOTKEYS[1].click();
        TestWorld.run(server, 140);
        assertEquals(0, sub.getDeltaMovement().z, 1e-6, "no creep with hold on");
        assertTrue(sub.getZ() >= z && sub.getZ() < z + 1, "held where it stopped: " + sub.getZ());
        KeyMapping.releaseAll();
    }
}
