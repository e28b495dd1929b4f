/*
 * Drives naval hulls through their items in a server level: placing them, seating crews, packing
 * them back into items with a sneaking attack and placing them again. Helpers place a stack on a
 * block top, pack an empty hull and board several new players. Each pack-and-replace cycle checks
 * that the cabin id and cargo travel in the item's data. The helicopter test also checks climbing
 * on the jump key, holding altitude with a pilot and sinking once he leaves.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.compat.ItemData;
import com.drabevan.entity.HelicopterEntity;
import com.drabevan.entity.LeviathanEntity;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModItems;
import java.util.UUID;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class NavalHullTest {
    /** The player clicks the top of the block with the stack, as the use key on a block does. */
    private static InteractionResult useOn(ServerPlayer p, ItemStack stack, BlockPos block) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The hit point is the centre of the block's top face, so the item is used as if that face
        // were clicked from above.
        return stack.useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(block).add(0, .5, 0), Direction.UP, block, false)));
    }
    /** The owner packs the empty hull with a sneaking attack; returns the item it drops. */
    private static ItemStack pack(ServerPlayer owner, SubmarineEntity hull) {
        // Shift is held only around the attack, so the owner's later interactions are not
        // sneaking.
        owner.setShiftKeyDown(true);
        owner.attack(hull);
        owner.setShiftKeyDown(false);
        // Takes the first item entity within four blocks of the hull, so it relies on the packed
        // hull being the only drop near it.
        return owner.level().getEntitiesOfClass(ItemEntity.class, hull.getBoundingBox().inflate(4)).get(0).getItem();
    }
    private static int seat(MinecraftServer server, SubmarineEntity hull, int players) {
        // Each new player joins four blocks above the hull and right-clicks it; the return counts
        // who boarded, so asking one more player than there are seats shows the limit.
        for (int i = 0; i < players; i++) TestWorld.join(server, server.overworld(), "Crew" + i, hull.getX(), hull.getY() + 4, hull.getZ()).interactOn(hull, InteractionHand.MAIN_HAND);
        return hull.getPassengers().size();
    }

    @Test
    void theCarrierTheMiniAndTheNuclearSubmarinePlaceOnWaterSeatTheirCrewAndPackBack() {
        // Parallel arrays: the variant and seat count of the carrier, the mini and the nuclear
        // submarine, in the same order as the items below.
        int[] variants = {7, 8, 10}, seats = {5, 2, 11};
        for (int i = 0; i < 3; i++) {
            MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
            Item[] items = {ModItems.LEVIATHAN_CARRIER.get(), ModItems.MINI_SUBMARINE.get(), ModItems.NUCLEAR_SUBMARINE.get()};
            // A fresh server for each variant with water up to y 62, so get(0) below finds only
            // the hull just placed.
            TestWorld.fill(level, -40, 40, -40, 40, 62, 40, Blocks.WATER.defaultBlockState());
            ServerPlayer owner = TestWorld.join(server, level, "Owner", .5, 64, .5);
            // Pitch 46 makes the owner look down at the water, so the use lands on the sea ahead
            // of him.
            owner.setXRot(46);
            TestWorld.use(owner, new ItemStack(items[i]));
            SubmarineEntity hull = TestWorld.hulls(level).get(0);
            assertEquals(variants[i], hull.getVariant());
            assertEquals(i == 0, hull instanceof LeviathanEntity);
            // The level's entity search radius must reach half the hull's length plus two and be
            // at least 24, e.g. a 40-block hull needs 22, so 24 applies.
            assertTrue(level.getMaxEntityRadius() >= Math.max(24, hull.getBoundingBox().getZsize() / 2 + 2), "the level looks far enough for the hull");
            UUID cabin = hull.cabinId();
            // Cargo stored before packing must come back in the replaced hull with its count of 3.
            hull.cargo.setItem(0, new ItemStack(Items.IRON_INGOT, 3));

            ItemStack packed = pack(owner, hull);
            assertTrue(hull.isRemoved());
            assertSame(items[i], packed.getItem());
            assertEquals(cabin, ItemData.get(packed).getUUID("CabinId"));
            TestWorld.use(owner, packed);
            SubmarineEntity back = TestWorld.hulls(level).get(0);
            assertEquals(3, back.cargo.getItem(0).getCount());
            // seats[i] + 1 players try to board; exactly seats[i] must be seated.
            assertEquals(seats[i], seat(server, back, seats[i] + 1), "seats of variant " + variants[i]);
        }
    }

    @Test
    void theHelicopterLandsOnABlockFliesWithItsPilotAndSinksWithout() {
        MinecraftServer server = TestWorld.server(); ServerLevel level = server.overworld();
        TestWorld.fill(level, -20, 60, -20, 20, 60, 20, Blocks.STONE.defaultBlockState());
        // Water replaces the stone over x 8 to 20, so block (10, 59, 0) below lies under water,
        // where placement fails, while (0, 60, 0) stays dry stone.
        TestWorld.fill(level, 8, 60, -20, 20, 60, 20, Blocks.WATER.defaultBlockState());
        ServerPlayer pilot = TestWorld.join(server, level, "Pilot", .5, 61, -8);
        assertEquals(InteractionResult.FAIL, useOn(pilot, new ItemStack(ModItems.RESCUE_HELICOPTER.get()), new BlockPos(10, 59, 0)), "not on water");
        assertTrue(TestWorld.hulls(level).isEmpty());
        ItemStack stack = new ItemStack(ModItems.RESCUE_HELICOPTER.get());
        // On the stone top the helicopter places and the stack is used up.
        assertEquals(InteractionResult.CONSUME, useOn(pilot, stack, new BlockPos(0, 60, 0)));
        HelicopterEntity heli = assertInstanceOf(HelicopterEntity.class, TestWorld.hulls(level).get(0));
        assertTrue(heli.isAircraft() && stack.isEmpty());
        // Three players try to board and two get seats.
        assertEquals(2, seat(server, heli, 3));

        UUID cabin = heli.cabinId();
        // pack works on an empty hull, per its helper, so the crew is dismounted first.
        heli.ejectPassengers();
        ItemStack packed = pack(pilot, heli);
        assertSame(ModItems.RESCUE_HELICOPTER.get(), packed.getItem());
        useOn(pilot, packed, new BlockPos(0, 60, 0));
        heli = (HelicopterEntity) TestWorld.hulls(level).get(0);
        // The replaced helicopter keeps the cabin id read before packing.
        assertEquals(cabin, heli.cabinId(), "the cabin comes back with the item's data");

        pilot.interactOn(heli, InteractionHand.MAIN_HAND);
        TestWorld.client(pilot);
        // Clears keys left down by earlier tests before jump is held for 40 ticks.
        KeyMapping.releaseAll();
        Minecraft.getInstance().options.keyJump.setDown(true);
        TestWorld.run(server, 40);
        KeyMapping.releaseAll();
        TestWorld.run(server, 20);
        // Altitude after climbing and 20 idle ticks; with the pilot aboard it must stay within 0.5
        // over 60 more ticks, and once he dismounts it must drop by more than 1.5 within 40.
        double y = heli.getY();
        assertTrue(y > 65, "climbed: " + y);
        TestWorld.run(server, 60);
        assertEquals(y, heli.getY(), 0.5, "holds its altitude");
        pilot.stopRiding();
        assertNull(pilot.getVehicle());
        TestWorld.run(server, 40);
        assertTrue(heli.getY() < y - 1.5, "sinks without a pilot: " + heli.getY());
    }
}
