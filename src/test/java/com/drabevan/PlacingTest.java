/*
 * Places hulls from their items in a server level and checks where and how they land and when
 * placement is refused. A stored item carries a cabin id, a systems state, cargo and a custom
 * name, and each must reappear on the placed hull. A refusal shows as the stack keeping its count
 * and, for lack of room or a bound cabin, as the last message the player was sent. A creative
 * player keeps a plain item but uses up one carrying a cabin.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.cabin.CabinService;
import com.drabevan.compat.ItemData;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModItems;
import java.util.UUID;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class PlacingTest {
    /**
     * Uses a fresh single-item stack and returns it, so a count of 1 means the placement was
     * refused and an empty stack means a hull was placed.
     */
    static ItemStack use(ServerPlayer p, Item item) { return TestWorld.use(p, new ItemStack(item)); }

    @Test
    void aStoredHullIsPlacedOnTheWaterFacingThePlayer() {
        MinecraftServer server = TestWorld.server();
        ServerLevel level = server.overworld();
        // atSea puts the player at x 0.5, y 64 over water from y 60 to 62, looking down at it.
        ServerPlayer p = TestWorld.atSea(server, level, "Diver", 0);
        // Yaw 30 lets the placed hull's yaw be checked against the player's.
        p.setYRot(30);
        SimpleContainer cargo = new SimpleContainer(54); cargo.setItem(0, new ItemStack(Items.IRON_INGOT, 5));
        UUID cabin = UUID.randomUUID();
        // Item data: the cabin id, the HOLD systems state and a 54-slot cargo holding five iron
        // ingots, serialized with the server's registry access.
        CompoundTag data = new CompoundTag(); data.putUUID("CabinId", cabin); data.putInt("Systems", SubmarineEntity.HOLD); data.put("Cargo", cargo.createTag(server.registryAccess()));
        ItemStack stack = new ItemStack(ModItems.MINING_SUBMARINE.get());
        ItemData.set(stack, data); stack.set(DataComponents.CUSTOM_NAME, Component.literal("Nautilus"));

        TestWorld.use(p, stack);

        SubmarineEntity sub = TestWorld.hulls(level).get(0);
        assertEquals(1, sub.getVariant());
        assertEquals(30, sub.getYRot());
        // The hull is expected at this exact height over the water top at y 62.
        assertEquals(62 + 8 / 9.0, sub.getY(), 1e-6);
        // Looking down at pitch 46 from y 64, the player sees the water about 2.6 blocks ahead, so
        // z must fall between 1.5 and 4.5.
        assertTrue(sub.getZ() > 1.5 && sub.getZ() < 4.5, "on the water in sight: " + sub.position());
        assertEquals(5, sub.cargo.getItem(0).getCount());
        assertEquals(SubmarineEntity.HOLD, sub.getState());
        assertEquals(cabin, sub.cabinId());
        assertEquals("Nautilus", sub.getCustomName().getString());
        // In survival the placement uses up the stack.
        assertTrue(stack.isEmpty());
    }

    @Test
    void placingIsRefusedOnLandInTheCabinsWhereItDoesNotFitAndForABoundCabin() {
        MinecraftServer server = TestWorld.server();
        ServerLevel level = server.overworld();
        // Stone under the player at x -39.5, so the item is used over land.
        TestWorld.fill(level, -50, 60, -12, -30, 62, 12, Blocks.STONE.defaultBlockState());
        ServerPlayer onLand = TestWorld.join(server, level, "Walker", -39.5, 63, .5);
        onLand.setXRot(46);
        assertEquals(1, use(onLand, ModItems.SIMPLE_SUBMARINE.get()).getCount());

        // The cabin dimension refuses placement even over water, and neither level gains a hull.
        ServerLevel cabins = server.getLevel(CabinService.DIMENSION);
        ServerPlayer inCabin = TestWorld.atSea(server, cabins, "Guest", 0);
        assertEquals(1, use(inCabin, ModItems.SIMPLE_SUBMARINE.get()).getCount());
        assertTrue(TestWorld.hulls(level).isEmpty() && TestWorld.hulls(cabins).isEmpty());

        ServerPlayer rocks = TestWorld.atSea(server, level, "Rocks", 40);
        // A stone block just above the water ahead of this player leaves no room for the hull.
        level.setBlock(new net.minecraft.core.BlockPos(40, 63, 4), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(1, use(rocks, ModItems.SIMPLE_SUBMARINE.get()).getCount());
        assertEquals("There is no room for the submarine here", TestWorld.last(rocks));

        ServerPlayer twice = TestWorld.atSea(server, level, "Twice", 80);
        // The first hull at x 80 places; a second one aimed at the same spot finds no room.
        assertTrue(use(twice, ModItems.SIMPLE_SUBMARINE.get()).isEmpty());
        assertEquals(1, use(twice, ModItems.SIMPLE_SUBMARINE.get()).getCount());
        assertEquals("There is no room for the submarine here", TestWorld.last(twice));

        SubmarineEntity live = TestWorld.hulls(level).get(0);
        ItemStack bound = new ItemStack(ModItems.SIMPLE_SUBMARINE.get());
        // An item bound to the live hull's cabin is refused while that hull exists, leaving one
        // hull in the level.
        CompoundTag data = new CompoundTag(); data.putUUID("CabinId", live.cabinId()); ItemData.set(bound, data);
        ServerPlayer copier = TestWorld.atSea(server, level, "Copier", -80);
        assertEquals(1, TestWorld.use(copier, bound).getCount());
        assertEquals("This submarine's cabin is already bound to a submarine in the world", TestWorld.last(copier));
        assertEquals(1, TestWorld.hulls(level).size());
    }

    @Test
    void aCreativePlayerKeepsAPlainItemButNotOneCarryingACabin() {
        MinecraftServer server = TestWorld.server();
        ServerLevel level = server.overworld();
        ServerPlayer p = TestWorld.atSea(server, level, "Builder", 0);
        p.setGameMode(GameType.CREATIVE);
        // The creative player's plain item still places a hull, as the count of two hulls at the
        // end shows, yet the stack keeps its one item.
        assertEquals(1, use(p, ModItems.SIMPLE_SUBMARINE.get()).getCount());
        ServerPlayer q = TestWorld.atSea(server, level, "Keeper", 40);
        q.setGameMode(GameType.CREATIVE);
        ItemStack withCabin = new ItemStack(ModItems.SIMPLE_SUBMARINE.get());
        CompoundTag data = new CompoundTag(); data.putUUID("CabinId", UUID.randomUUID()); ItemData.set(withCabin, data);
        // An item carrying a cabin is used up even in creative.
        assertTrue(TestWorld.use(q, withCabin).isEmpty());
        assertEquals(2, TestWorld.hulls(level).size());
    }
}
