/*
 * Tests the hull's sensors and the equipment blocks and items around them. The click helper
 * right-clicks the top face of a block with the main-hand item through the player's game mode. The
 * wear helper puts the four diving pieces into their slots, and drops lists the item entities near
 * the origin. The tests cover sensor contacts, depth and heading, and the saving of the navigation
 * target. They also cover the sonar console on land and in a cabin, the diving set's air supply
 * with its HUD and rendering, and the diving locker's storing, equipping and refilling.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.cabin.CabinService;
import com.drabevan.compat.ItemData;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.equipment.DivingArmorItem;
import com.drabevan.equipment.DivingEquipment;
import com.drabevan.equipment.DivingLockerBlockEntity;
import com.drabevan.equipment.EquipmentBlock;
import com.drabevan.equipment.SonarConsoleBlockEntity;
import com.drabevan.registry.ModBlockEntities;
import com.drabevan.registry.ModBlocks;
import com.drabevan.registry.ModItems;
import com.drabevan.registry.ModEntities;
import com.drabevan.sensors.SensorSnapshot;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.loading.ClientModLoader;
import net.minecraftforge.common.ForgeMod;
import org.junit.jupiter.api.Test;

class EquipmentTest {
    /** A right click on the top of the block, with what the player holds. */
    private static void click(ServerPlayer p, BlockPos pos) {
        // The hit point is the block's center raised half a block, the middle of its top face, so
        // a placed block lands above pos.
        p.gameMode.useItemOn(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos).add(0, .5, 0), Direction.UP, pos, false));
    }
    /**
     * Puts a fresh stack in each slot of DivingEquipment.SLOTS, so every call also replaces the
     * worn tank with a new one.
     */
    private static void wear(ServerPlayer p) { for (int i = 0; i < 4; i++) p.setItemSlot(DivingEquipment.SLOTS[i], new ItemStack(DivingEquipment.item(i))); }
    /**
     * Covers x and z from -50 to 50 and y 0 to 100, enough for every block these tests break.
     */
    private static List<ItemEntity> drops(ServerLevel level) { return level.getEntitiesOfClass(ItemEntity.class, new AABB(-50, 0, -50, 50, 100, 50)); }

    @Test
    void eachHullSamplesItsSensorsAndKeepsItsNavigationTarget() {
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        TestWorld.fill(level, -30, 40, -30, 30, 62, 30, Blocks.WATER.defaultBlockState());
        // Launched at yaw 90 in water filled up to y 62, so the surface is at 63.
        SubmarineEntity sub = TestWorld.launch(level, 0, .5, 55, .5, 90);
        var cod = EntityType.COD.create(level); cod.moveTo(6, 56, .5, 0, 0); level.addFreshEntity(cod);
        var guardian = EntityType.GUARDIAN.create(level); guardian.moveTo(-6, 56, .5, 0, 0); level.addFreshEntity(guardian);
        TestWorld.join(server, level, "Swimmer", .5, 57, 9);
        // A second hull 20 blocks away supplies a fourth kind of contact.
        TestWorld.launch(level, 0, 20.5, 55, .5, 0);
        TestWorld.run(server, 20);

        SensorSnapshot s = sub.sensors();
        Map<Integer, Long> kinds = s.contacts().stream().collect(Collectors.groupingBy(SensorSnapshot.Contact::kind, Collectors.counting()));
        // Contacts are grouped by kind: one each of kinds 0 to 3, from the cod, the player, the
        // guardian and the second hull.
        assertEquals(Map.of(0, 1L, 1, 1L, 2, 1L, 3, 1L), kinds, "a fish, a player, a hostile and a hull");
        // Depth runs from 63, the top of the water, down to the hull at 55: 8 blocks.
        assertEquals(63 - 55, s.depth(), 1e-4);
        // Launched at yaw 90, the hull is expected to report a heading of 270.
        assertEquals(270, s.heading(), 1e-4);
        assertEquals(0, s.speed(), 1e-4);
        // Saving and loading the snapshot must keep every contact, since the snapshot is synced as
        // a tag.
        assertEquals(s.contacts(), SensorSnapshot.load(s.save()).contacts(), "fits a synced tag");

        sub.navigationTarget(new BlockPos(100, 60, -40));
        SubmarineEntity loaded = ModEntities.SIMPLE_SUBMARINE.get().create(level);
        // A freshly created hull loaded from the saved tag must carry the same target, and setting
        // null must clear it.
        loaded.load(sub.saveWithoutId(new CompoundTag()));
        assertEquals(new BlockPos(100, 60, -40), loaded.navigationTarget());
        sub.navigationTarget(null);
        assertNull(sub.navigationTarget());
    }

    @Test
    void theSonarConsolePingsTheNearestHullShowsItsSensorsAndDropsWhenBroken() {
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        TestWorld.fill(level, -10, 59, -10, 10, 59, 10, Blocks.STONE.defaultBlockState());
        ServerPlayer p = TestWorld.join(server, level, "Operator", .5, 60, -3);
        // With yaw 0 the player looks toward positive z, so the console placed ahead is expected
        // to face back north at the player.
        p.setYRot(0);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SONAR_CONSOLE.get()));
        BlockPos console = new BlockPos(0, 60, 0);
        // Clicking the stone at y 59 places the console above it, at y 60.
        click(p, console.below());
        assertSame(Direction.NORTH, level.getBlockState(console).getValue(EquipmentBlock.FACING), "faces the player");
        click(p, console);
        assertEquals("Sonar offline: no submarine in reach", TestWorld.last(p));
        // A sneaking use reports the range instead of pinging.
        p.setShiftKeyDown(true);
        click(p, console);
        assertEquals("Sonar range: 24 blocks", TestWorld.last(p));
        p.setShiftKeyDown(false);

        TestWorld.fill(level, -10, 40, 12, 10, 58, 30, Blocks.WATER.defaultBlockState());
        // The hull sits about 14.5 blocks from the console, inside the 24-block range, with a cod
        // further along at z 22.
        SubmarineEntity sub = TestWorld.launch(level, 0, .5, 50, 14.5, 0);
        var cod = EntityType.COD.create(level); cod.moveTo(.5, 50, 22, 0, 0); level.addFreshEntity(cod);
        // Forty ticks let the hull sample its sensors before the ping.
        TestWorld.run(server, 40);
        click(p, console);
        // The count lists the cod and no submarines; the pinged hull is not among its own
        // contacts.
        assertEquals("Sonar: 1 fish, 0 monsters, 0 submarines", TestWorld.last(p));
        SonarConsoleBlockEntity sonar = (SonarConsoleBlockEntity) level.getBlockEntity(console);
        assertTrue(sonar.connected);
        assertEquals(sub.sensors().contacts(), sonar.snapshot().contacts());

        TestWorld.client(p);
        Minecraft mc = Minecraft.getInstance();
        BlockState state = level.getBlockState(console);
        // Gives the client level the same block state, so it has its own console block entity to
        // fill from the server's.
        mc.level.setBlock(console, state, 3);
        SonarConsoleBlockEntity seen = (SonarConsoleBlockEntity) mc.level.getBlockEntity(console);
        seen.m_142466_(sonar.m_5995_());
        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate();
        ClientModLoader.createBlockEntityRenderer(ModBlockEntities.SONAR_CONSOLE.get()).m_6922_(seen, 0, new PoseStack(), buffers, 0xF000F0, 0);
        // Any vertex in the buffer shows the renderer drew the screen for the copied data.
        assertTrue(buffers.vertexCount() > 0, "the console's screen is drawn");

        // Breaking the console must drop its own item.
        assertTrue(p.gameMode.destroyBlock(console));
        assertSame(ModItems.SONAR_CONSOLE.get(), drops(level).get(0).getItem().getItem());

        // Entering the cabin moves the player. The loop then scans 8 blocks across and 2 up and
        // down for a console in the cabin, keeping the last one found.
        CabinService.enter(p, sub);
        BlockPos bound = null;
        for (BlockPos b : BlockPos.betweenClosed(p.blockPosition().offset(-8, -2, -8), p.blockPosition().offset(8, 2, 8)))
            if (p.level().getBlockState(b).is(ModBlocks.SONAR_CONSOLE.get())) bound = b.immutable();
        // After 100 ticks the cabin's console is expected to ping the cabin's own hull, giving the
        // same counts as the console on land.
        TestWorld.run(server, 100);
        click(p, bound);
        assertEquals("Sonar: 1 fish, 0 monsters, 0 submarines", TestWorld.last(p), "the cabin's console pings its own hull");
    }

    @Test
    void theFullDivingSetKeepsTheDiverBreathingWhileTheTankLasts() {
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        TestWorld.fill(level, -10, 40, -10, 10, 62, 10, Blocks.WATER.defaultBlockState());
        ServerPlayer p = TestWorld.join(server, level, "Diver", .5, 50, .5);
        wear(p);
        ItemStack tank = p.getItemBySlot(EquipmentSlot.CHEST);
        // The tank starts at 62. Twenty ticks later it holds 61, so one unit goes per 20 ticks
        // while the player's air is kept at maximum.
        DivingArmorItem.air(tank, 62);
        p.setAirSupply(100);
        TestWorld.run(server, 20);
        assertEquals(p.getMaxAirSupply(), p.getAirSupply());
        assertEquals(61, DivingArmorItem.air(tank));
        assertTrue(ItemData.has(tank), "kept in the item's custom data");
        TestWorld.run(server, 20);
        // Another 20 ticks leave 60, announced as seconds of air.
        assertEquals("Diving tank: 60 seconds of air left", TestWorld.last(p));
        // The fins add a swim speed modifier, looked up here under this fixed id.
        assertTrue(p.getAttribute(ForgeMod.SWIM_SPEED.get()).getModifier(UUID.fromString("7bc3057a-ec26-4054-90d0-253bcd430271")) != null, "the fins' swim speed");

        p.setGameMode(GameType.CREATIVE);
        TestWorld.run(server, 40);
        // Forty creative ticks must leave the tank at 60.
        assertEquals(60, DivingArmorItem.air(tank), "no air drawn in creative");
        p.setGameMode(GameType.SURVIVAL);
        // Removing the boots breaks the set, so the player's air must fall below 100 again.
        p.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        p.setAirSupply(100);
        TestWorld.run(server, 20);
        assertTrue(p.getAirSupply() < 100, "an incomplete set gives no air");

        // The wear call gives a fresh tank, so the HUD below does not show the 60 left in the old
        // one.
        wear(p);
        TestWorld.client(p);
        Minecraft mc = Minecraft.getInstance();
        // The client player gets copies of the server's gear so the HUD and the renderer see the
        // same set.
        for (int i = 0; i < 4; i++) mc.player.setItemSlot(DivingEquipment.SLOTS[i], p.getItemBySlot(DivingEquipment.SLOTS[i]).copy());
        GuiGraphics g = new GuiGraphics(mc);
        ClientModLoader.layeredDraw().render(g, 0);
        // The HUD must print the tank's time as minutes and seconds.
        assertTrue(g.strings().contains("Tank air 10:00"), g.strings().toString());
        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate();
        ClientModLoader.playerRenderer(PlayerSkin.Model.WIDE).render(mc.player, 0, 0, new PoseStack(), buffers, 0xF000F0);
        assertTrue(buffers.vertexCount() > 0, "the gear is drawn on the player");
    }

    @Test
    void theDivingLockerStoresEquipsAndRefillsTheSet() {
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        TestWorld.fill(level, -10, 59, -10, 10, 59, 10, Blocks.STONE.defaultBlockState());
        ServerPlayer p = TestWorld.join(server, level, "Diver", .5, 60, -2);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DIVING_LOCKER.get()));
        BlockPos locker = new BlockPos(0, 60, 0);
        // Placed on the stone at y 59, the locker fills both y 60 and y 61.
        click(p, locker.below());
        assertTrue(level.getBlockState(locker.above()).is(ModBlocks.DIVING_LOCKER.get()), "two blocks tall");
        DivingLockerBlockEntity box = (DivingLockerBlockEntity) level.getBlockEntity(locker);

        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DIVING_MASK.get()));
        // Using a diving piece on the locker moves it from the hand into inventory slot 0.
        click(p, locker);
        assertTrue(p.getMainHandItem().isEmpty());
        assertSame(ModItems.DIVING_MASK.get(), box.inventory.getItem(0).getItem());
        // An empty hand takes it back out into the empty head slot.
        click(p, locker);
        assertSame(ModItems.DIVING_MASK.get(), p.getItemBySlot(EquipmentSlot.HEAD).getItem(), "equipped into the empty slot");
        assertEquals("Diving set equipped", TestWorld.last(p));

        wear(p);
        // With the full set worn and the tank at 100, a use starts the compressor, and 200 ticks
        // must fill the tank to MAX_AIR.
        DivingArmorItem.air(p.getItemBySlot(EquipmentSlot.CHEST), 100);
        click(p, locker);
        assertEquals("The compressor starts filling your tank", TestWorld.last(p));
        TestWorld.run(server, 200);
        assertEquals(DivingArmorItem.MAX_AIR, DivingArmorItem.air(p.getItemBySlot(EquipmentSlot.CHEST)));
        assertEquals("Your tank is full", TestWorld.last(p));

        // With a full tank and an empty hand there is nothing to do, so the locker answers with
        // usage help.
        click(p, locker);
        assertEquals("Hold a diving piece to store it, sneak to store your set, or use it empty-handed to suit up", TestWorld.last(p));
        DivingArmorItem.air(p.getItemBySlot(EquipmentSlot.CHEST), 100);
        // Water in the player's own block makes the compressor refuse.
        level.setBlock(p.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        click(p, locker);
        assertEquals("The compressor needs dry air: step out of the water", TestWorld.last(p));
        level.setBlock(p.blockPosition(), Blocks.AIR.defaultBlockState(), 3);

        // A sneaking use stores the whole worn set, which empties the chest slot.
        p.setShiftKeyDown(true);
        click(p, locker);
        p.setShiftKeyDown(false);
        assertTrue(p.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        assertEquals("Diving set stored", TestWorld.last(p));
        // Breaking the upper half must remove the lower half too and drop five items: the locker
        // and the four stored pieces.
        assertTrue(p.gameMode.destroyBlock(locker.above()));
        assertTrue(level.getBlockState(locker).isAir());
        assertEquals(5, drops(level).size(), "the locker and the set it held");
    }
}
