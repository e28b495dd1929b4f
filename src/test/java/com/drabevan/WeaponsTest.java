/*
 * Drives the weapons of a submarine and a helicopter through the pilot's key mappings in a test
 * world, then checks chat replies, cargo counts, auxiliary-tag values and spawned entities.
 * piloted builds the scene and key clicks one mapping, then runs 4 server ticks. The static server
 * field is state they share: piloted or the helicopter test sets it and key reads it, so a scene
 * must be built before any key press.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.carrier.NavalMissileEntity;
import com.drabevan.client.MissileCamera;
import com.drabevan.client.SubmarineKeyMappings;
import com.drabevan.entity.HelicopterEntity;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModEntities;
import com.drabevan.registry.ModItems;
import com.drabevan.weapons.TorpedoEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.loading.ClientModLoader;
import org.junit.jupiter.api.Test;

class WeaponsTest {
    private static MinecraftServer server;

    /** A hull of the variant in deep water at yaw 0, its pilot aboard with his client. */
    private static SubmarineEntity piloted(int variant) {
        // Releases every mapping first, so a key held from an earlier test does not carry into
        // this one.
        KeyMapping.releaseAll();
        server = TestWorld.server(); ServerLevel level = server.overworld();
        // Water fills x -40 to 40, y 30 to 62 and z -40 to 60, so the hull at y 50 sits 12 blocks
        // down with open water toward +z, where yaw 0 points.
        TestWorld.fill(level, -40, 30, -40, 40, 62, 60, Blocks.WATER.defaultBlockState());
        SubmarineEntity sub = TestWorld.launch(level, variant, .5, 50, .5, 0);
        ServerPlayer p = TestWorld.join(server, level, "Pilot", .5, 50, .5);
        p.startRiding(sub);
        TestWorld.client(p);
        return sub;
    }
    private static ServerPlayer pilot(SubmarineEntity sub) { return (ServerPlayer) sub.getFirstPassenger(); }
    /** A press of the key, then the 4 ticks KeyboardActions waits before it takes the same key again. */
    private static void key(KeyMapping key) { key.click(); TestWorld.run(server, 4); }
    private static Guardian guardian(ServerLevel level, double x, double y, double z) { Guardian g = EntityType.GUARDIAN.create(level); g.moveTo(x, y, z, 0, 0); level.addFreshEntity(g); return g; }
    /**
     * A box 600 blocks across, over y -64 to 320, wide enough to hold a missile that has flown far
     * from the hull.
     */
    private static List<NavalMissileEntity> missiles(ServerLevel level) { return level.getEntitiesOfClass(NavalMissileEntity.class, new AABB(-300, -64, -300, 300, 320, 300)); }

    @Test
    void theTorpedoKeyFiresFromTheCargoAndTheTorpedoHomesOnAMob() {
        SubmarineEntity sub = piloted(3); ServerPlayer p = pilot(sub); ServerLevel level = server.overworld();
        key(SubmarineKeyMappings.HOTKEYS[8]);
        // With the cargo empty, HOTKEYS[8] fires nothing and only reports the missing TNT.
        assertEquals("No TNT for a torpedo", TestWorld.last(p));
        key(SubmarineKeyMappings.HOTKEYS[0]);
        assertFalse(sub.lightsOn(), "the lights key");

        sub.cargo.setItem(0, new ItemStack(Items.TNT, 2));
        // Offsets in the hull's own frame, turned into a world point by worldPoint; stone placed
        // there must stop the launch.
        BlockPos tube = BlockPos.containing(sub.worldPoint(0.55, -0.95, sub.model().front - 1.55));
        level.setBlockAndUpdate(tube, Blocks.STONE.defaultBlockState());
        key(SubmarineKeyMappings.HOTKEYS[8]);
        assertEquals("The torpedo tube is blocked", TestWorld.last(p));
        assertEquals(2, sub.cargo.getItem(0).getCount(), "a blocked tube keeps its torpedo");
        level.setBlockAndUpdate(tube, Blocks.WATER.defaultBlockState());
        // The target is at the hull's height, 22 blocks ahead and 2.5 blocks off its line.
        Guardian target = guardian(level, 3, 50, 22);
        key(SubmarineKeyMappings.HOTKEYS[8]);
        assertEquals("Torpedo away", TestWorld.last(p));
        assertEquals(1, sub.cargo.getItem(0).getCount());
        assertEquals(1, sub.auxiliary().getInt("TubeSide"));
        // This press comes only 4 ticks after the shot, so the reload must take longer than 4
        // ticks.
        key(SubmarineKeyMappings.HOTKEYS[8]);
        assertEquals("The torpedo tubes are reloading", TestWorld.last(p));
        TorpedoEntity torpedo = level.getEntitiesOfClass(TorpedoEntity.class, new AABB(-50, 0, -50, 50, 100, 50)).get(0);
        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate();
        // Calls m_7392_ on the renderer that the client loader made for the torpedo type, at
        // partial tick 0, into an immediate buffer; the torpedo counts as drawn if any vertex
        // lands there.
        ClientModLoader.createRenderer(ModEntities.TORPEDO.get()).m_7392_(torpedo, 0, 0, new PoseStack(), buffers, 0xF000F0);
        assertTrue(buffers.vertexCount() > 0, "the torpedo is drawn");
        float health = target.getHealth();
        // 60 ticks, three seconds at 20 ticks a second, give the torpedo time to cover the 22
        // blocks and detonate.
        TestWorld.run(server, 60);
        assertTrue(torpedo.isRemoved(), "it detonated");
        assertTrue(target.isRemoved() || target.getHealth() < health, "the guardian was hit");
    }

    @Test
    void theNuclearSubmarineLaunchesItsStrategicMissileFromASilo() {
        SubmarineEntity sub = piloted(10); ServerPlayer p = pilot(sub); ServerLevel level = server.overworld();
        key(SubmarineKeyMappings.HOTKEYS[6]);
        assertEquals("No strategic missile aboard", TestWorld.last(p));
        sub.cargo.setItem(0, new ItemStack(ModItems.NAVAL_MISSILE.get()));
        // A point above the roof, 2 blocks along the hull, turned into world space; stone there
        // blocks the silo.
        BlockPos hatch = BlockPos.containing(sub.worldPoint(0.7, sub.model().roof + 0.75, 2.0));
        level.setBlockAndUpdate(hatch, Blocks.STONE.defaultBlockState());
        key(SubmarineKeyMappings.HOTKEYS[6]);
        assertEquals("The silo hatch is blocked", TestWorld.last(p));
        assertEquals(1, sub.cargo.getItem(0).getCount(), "a blocked silo keeps its missile");
        level.setBlockAndUpdate(hatch, Blocks.WATER.defaultBlockState());
        key(SubmarineKeyMappings.HOTKEYS[6]);
        assertEquals("Strategic missile launched", TestWorld.last(p));
        NavalMissileEntity missile = missiles(level).get(0);
        assertTrue(missile.strategic());
        assertEquals(1, sub.auxiliary().getInt("Silo"));
        assertTrue(MissileCamera.active(), "the pilot's view follows the missile");
        Minecraft mc = Minecraft.getInstance();
        // The test adds the client copy of the missile itself, with the server missile's id and
        // position, and one tick later the camera must be on that copy.
        NavalMissileEntity seen = ModEntities.NAVAL_MISSILE.get().create(mc.level);
        seen.setId(missile.getId()); seen.moveTo(missile.getX(), missile.getY(), missile.getZ(), 0, 0); mc.level.addFreshEntity(seen);
        TestWorld.run(server, 1);
        assertSame(seen, mc.getCameraEntity(), "the camera rides the missile");
        key(SubmarineKeyMappings.MISSILE_RETURN);
        assertFalse(MissileCamera.active());
        assertSame(mc.player, mc.getCameraEntity());
        key(SubmarineKeyMappings.HOTKEYS[6]);
        // Only the start of the reload message is checked, and the pilot's whole message list is
        // printed if the check fails.
        assertTrue(TestWorld.last(p).startsWith("The silos reload"), p.messages().toString());
    }

    @Test
    void theHelicopterLocksOnAndFiresAHomingMissile() {
        // This test builds its own scene on a stone floor at y 49 rather than calling piloted, so
        // it releases the keys and sets server itself.
        KeyMapping.releaseAll();
        server = TestWorld.server(); ServerLevel level = server.overworld();
        TestWorld.fill(level, -20, 49, -20, 20, 49, 40, Blocks.STONE.defaultBlockState());
        HelicopterEntity heli = (HelicopterEntity) TestWorld.launch(level, 9, .5, 50, .5, 0);
        ServerPlayer p = TestWorld.join(server, level, "Pilot", .5, 50, .5);
        p.startRiding(heli);
        TestWorld.client(p);
        key(SubmarineKeyMappings.LOCK);
        assertEquals(-1, heli.auxiliary().getInt("WeaponTarget"), "nothing to lock on");
        Guardian target = guardian(level, .5, 52, 20);
        // The guardian at x 0.5, z 20, two blocks up, lies straight ahead of a pilot looking level
        // at yaw 0; 4 ticks run before the lock key is pressed.
        p.setYRot(0); p.setXRot(0);
        TestWorld.run(server, 4);
        key(SubmarineKeyMappings.LOCK);
        assertEquals(target.getId(), heli.auxiliary().getInt("WeaponTarget"));
        // These 16 ticks plus the 4 that the lock key ran make 20 ticks after the lock, by which
        // WeaponReady must be set.
        TestWorld.run(server, 16);
        assertTrue(heli.auxiliary().getBoolean("WeaponReady"));
        heli.cargo.setItem(0, new ItemStack(ModItems.NAVAL_MISSILE.get(), 2));
        key(SubmarineKeyMappings.FIRE);
        assertEquals(1, heli.cargo.getItem(0).getCount());
        NavalMissileEntity missile = missiles(level).get(0);
        // The missile homes on the guardian's UUID, the same mob whose entity id the lock stored.
        assertEquals(target.getUUID(), missile.homingTarget());
    }
}
