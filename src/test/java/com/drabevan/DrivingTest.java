/*
 * Exercises piloting a submarine end to end. A server player boards by using the hull, and
 * TestWorld.client makes that player the client. Held key mappings are then expected to reach the
 * hull as its control mask while TestWorld.run ticks. The sea helper fills a water basin and
 * launches a hull in it, and each test releases all keys first so keys held earlier do not leak
 * in. The tests cover steering, the seat limit and driver-only input, falling and stopping at
 * terrain, coasting and boost heat, and the protection riders get.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.client.CockpitScreen;
import com.drabevan.client.SubmarineKeyMappings;
import com.drabevan.entity.SubmarineEntity;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class DrivingTest {
    /**
     * Fills water from y 50 to 66 over x -14..14 and z -14..40, then launches a hull at y 58, well
     * under the surface. The long z side leaves room to drive forward.
     */
    private static SubmarineEntity sea(MinecraftServer server) {
        TestWorld.fill(server.overworld(), -14, 50, -14, 14, 66, 40, Blocks.WATER.defaultBlockState());
        return TestWorld.launch(server.overworld(), 0, 0.5, 58, 0.5, 0);
    }

    @Test
    void aPlayerBoardsByUsingTheHullAndDrivesItWithTheKeys() {
        KeyMapping.releaseAll();
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        SubmarineEntity sub = sea(server);
        ServerPlayer pilot = TestWorld.join(server, level, "Pilot", 0.5, 58, -6);
        pilot.interactOn(sub, InteractionHand.MAIN_HAND);
        assertSame(sub, pilot.getVehicle());
        assertEquals("You take a seat aboard", TestWorld.last(pilot));

        TestWorld.client(pilot);
        Minecraft mc = Minecraft.getInstance();
        // Forward, right and dive held together should set three bits of the mask at once.
        mc.options.keyUp.setDown(true); mc.options.keyRight.setDown(true); SubmarineKeyMappings.DIVE.setDown(true);
        double y = sub.getY(), z = sub.getZ();
        // Thirty ticks are expected to turn the hull more than 30 degrees, carry it over 2 blocks
        // along z and sink it over 1 block.
        TestWorld.run(server, 30);
        assertEquals(SubmarineEntity.FORWARD | SubmarineEntity.RIGHT | SubmarineEntity.DOWN, sub.getControlMask());
        assertTrue(sub.getYRot() > 30, "turned right: " + sub.getYRot());
        assertTrue(sub.getZ() > z + 2, "moved ahead: " + sub.getZ());
        assertTrue(sub.getY() < y - 1, "dived: " + sub.getY());
        // Swapping dive for jump must turn the sinking into climbing within 40 ticks.
        SubmarineKeyMappings.DIVE.setDown(false); mc.options.keyJump.setDown(true);
        TestWorld.run(server, 40);
        assertTrue(sub.getDeltaMovement().y > 0.05, "climbing: " + sub.getDeltaMovement().y);
        KeyMapping.releaseAll();
    }

    @Test
    void seatsRunOutAndOnlyTheDriversHeldKeysSteer() {
        KeyMapping.releaseAll();
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        SubmarineEntity sub = sea(server);
        ServerPlayer[] crew = new ServerPlayer[6];
        // Six players try to board one hull; five seats fill and the sixth stays on foot.
        for (int i = 0; i < 6; i++) { crew[i] = TestWorld.join(server, level, "Crew" + i, 0.5, 58, -6); crew[i].interactOn(sub, InteractionHand.MAIN_HAND); }
        assertEquals(5, sub.getPassengers().size());
        assertNull(crew[5].getVehicle());
        assertEquals("Every seat is taken", TestWorld.last(crew[5]));

        Minecraft mc = Minecraft.getInstance();
        // The client is first a passenger, whose held forward key must leave the mask at zero.
        TestWorld.client(crew[1]);
        mc.options.keyUp.setDown(true);
        TestWorld.run(server, 5);
        assertEquals(0, sub.getControlMask(), "a passenger's keys are ignored");

        TestWorld.client(crew[0]);
        mc.options.keyUp.setDown(true);
        // Forty ticks is longer than the input timeout, so a mask still at FORWARD shows the held
        // key is sent again rather than once.
        TestWorld.run(server, 40);
        assertEquals(SubmarineEntity.FORWARD, sub.getControlMask(), "held keys are resent past the timeout");
        // Opening a screen while driving must clear the mask within two ticks, even though forward
        // is still set down.
        mc.setScreen(new CockpitScreen((SubmarineEntity) mc.player.getVehicle()));
        mc.options.keyUp.setDown(true);
        TestWorld.run(server, 2);
        assertEquals(0, sub.getControlMask(), "a screen stops the hull");
        mc.setScreen(null);
        mc.options.keyUp.setDown(true);
        TestWorld.run(server, 2);
        assertEquals(SubmarineEntity.FORWARD, sub.getControlMask());
        // Ticking only the server brings no new client input, so after 30 ticks the last mask is
        // expected to lapse.
        server.tick(30);
        assertEquals(0, sub.getControlMask(), "input times out");
        KeyMapping.releaseAll();
    }

    @Test
    void outOfWaterTheHullFallsAndTerrainStopsIt() {
        KeyMapping.releaseAll();
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        // A single stone layer at y 60 with no water below the hull, which starts 10 blocks above
        // it.
        TestWorld.fill(level, -14, 60, -14, 14, 60, 14, Blocks.STONE.defaultBlockState());
        SubmarineEntity dry = TestWorld.launch(level, 0, 0.5, 70, 0.5, 0);
        ServerPlayer pilot = TestWorld.join(server, level, "Pilot", 0.5, 70, -6);
        pilot.interactOn(dry, InteractionHand.MAIN_HAND);
        TestWorld.client(pilot);
        Minecraft.getInstance().options.keyUp.setDown(true);
        TestWorld.run(server, 20);
        assertTrue(dry.getDeltaMovement().y < -0.1, "falls: " + dry.getDeltaMovement().y);
        TestWorld.run(server, 80);
        assertTrue(dry.onGround());
        // The top of the y 60 layer is at 61, where the hull's box should rest, within 0.2.
        assertEquals(61, dry.getBoundingBox().minY, 0.2);
        // Forward was held the whole time, yet z must not change at all out of water.
        assertEquals(0.5, dry.getZ(), 1e-9, "no thrust without water");

        server = TestWorld.server(); level = server.overworld();
        SubmarineEntity sub = sea(server);
        pilot = TestWorld.join(server, level, "Pilot", 0.5, 58, -6);
        // A stone wall across the basin at z 20 blocks the way ahead.
        TestWorld.fill(level, -14, 50, 20, 14, 66, 20, Blocks.STONE.defaultBlockState());
        pilot.interactOn(sub, InteractionHand.MAIN_HAND);
        TestWorld.client(pilot);
        Minecraft.getInstance().options.keyUp.setDown(true);
        TestWorld.run(server, 100);
        // The hull's center must stop between z 14 and 15, at least five blocks short of the wall,
        // with no z motion left.
        assertTrue(sub.getZ() > 14 && sub.getZ() < 20 - 5.0, "stopped at the wall: " + sub.getZ());
        assertEquals(0, sub.getDeltaMovement().z);
        KeyMapping.releaseAll();
    }

    @Test
    void coastingSlowsAndBoostHeatLocksTheBooster() {
        KeyMapping.releaseAll();
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        SubmarineEntity sub = sea(server);
        ServerPlayer pilot = TestWorld.join(server, level, "Pilot", 0.5, 58, -6);
        pilot.interactOn(sub, InteractionHand.MAIN_HAND);
        TestWorld.client(pilot);
        Minecraft mc = Minecraft.getInstance();
        mc.options.keyUp.setDown(true);
        // Ten ticks of thrust build speed; after the key is released, the next ten ticks must
        // lower it.
        TestWorld.run(server, 10);
        mc.options.keyUp.setDown(false);
        double coasting = sub.getDeltaMovement().z;
        TestWorld.run(server, 10);
        assertTrue(sub.getDeltaMovement().z < coasting, "slows without thrust");

        // Boost is switched by a toggle, not held like a key.
        sub.toggle(SubmarineEntity.TURBO);
        mc.options.keyUp.setDown(true);
        TestWorld.run(server, 49);
        // After 49 ticks of boosting, heat is 98, which fits 2 per tick. Speed is above the 0.275
        // forward limit.
        assertEquals(98, sub.getBoostHeat());
        double boosted = sub.getDeltaMovement().z;
        assertTrue(boosted > 0.275, "beyond the forward limit: " + boosted);
        TestWorld.run(server, 2);
        // Two ticks later heat reads 99: it has passed the overheat point of 100 and begun to
        // fall.
        assertEquals(99, sub.getBoostHeat(), "overheated at 100");
        TestWorld.run(server, 64);
        // Sixty-four more ticks take heat from 99 to 35, one per tick while the booster is locked,
        // and speed drops below the boosted value.
        assertEquals(35, sub.getBoostHeat());
        assertTrue(sub.getDeltaMovement().z < boosted, "locked out: " + sub.getDeltaMovement().z);
        TestWorld.run(server, 1);
        // One more tick raises heat by two, so by 35 the lockout is over and boosting resumes.
        assertEquals(37, sub.getBoostHeat(), "cooled down, boosting again");
        KeyMapping.releaseAll();
    }

    @Test
    void ridersBreatheAndAreShieldedWhileAboard() {
        KeyMapping.releaseAll();
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        SubmarineEntity sub = sea(server);
        ServerPlayer pilot = TestWorld.join(server, level, "Pilot", 0.5, 58, -6), foe = TestWorld.join(server, level, "Foe", 0.5, 58, -8);
        // The guardian targets the pilot before boarding, to check that an existing target gets
        // cleared.
        Guardian guardian = EntityType.GUARDIAN.create(level); guardian.setPos(3, 58, -6); level.addFreshEntity(guardian);
        guardian.setTarget(pilot);
        pilot.interactOn(sub, InteractionHand.MAIN_HAND);
        // Low air, fire and freezing are set after boarding. Twenty server ticks must restore full
        // air and clear the other two.
        pilot.setAirSupply(10); pilot.setRemainingFireTicks(100); pilot.setTicksFrozen(50);
        server.tick(20);
        assertNull(guardian.getTarget(), "a held target is dropped");
        assertTrue(pilot.hasEffect(MobEffects.WATER_BREATHING));
        assertEquals(pilot.getMaxAirSupply(), pilot.getAirSupply());
        assertEquals(0, pilot.getRemainingFireTicks());
        assertEquals(0, pilot.getTicksFrozen());

        guardian.setTarget(pilot);
        assertNull(guardian.getTarget());
        // An attack from another player must not lower health either; the health check below still
        // expects 20.
        foe.attack(pilot);
        assertFalse(pilot.hurt(level.damageSources().mobAttack(guardian), 5));
        assertEquals(20, pilot.getHealth());
        pilot.knockback(1, 1, 0);
        assertEquals(0, pilot.getDeltaMovement().x);
        // Harmful effects are refused while beneficial ones, such as conduit power, still apply.
        assertFalse(pilot.addEffect(new MobEffectInstance(MobEffects.POISON, 100)));
        assertTrue(pilot.addEffect(new MobEffectInstance(MobEffects.CONDUIT_POWER, 100)));
        // Only out-of-world and generic-kill damage get through: 20 − 4 − 4 = 12 health.
        assertTrue(pilot.hurt(level.damageSources().fellOutOfWorld(), 4));
        assertTrue(pilot.hurt(level.damageSources().genericKill(), 4));
        assertEquals(12, pilot.getHealth());

        // Once off the hull, the same attack and the same poison apply again.
        pilot.stopRiding();
        assertTrue(pilot.hurt(level.damageSources().mobAttack(guardian), 5));
        assertTrue(pilot.addEffect(new MobEffectInstance(MobEffects.POISON, 100)));
    }
}
