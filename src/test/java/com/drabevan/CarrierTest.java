/*
 * Runs one end-to-end test of the carrier. It crafts the carrier from a helicopter, a grand
 * submarine and a mini submarine, places it on water, and checks that the bay holds the crafted-in
 * craft. It then boards the carrier, enters its cabin, and counts the lit hangar display parts.
 * Through the terminal screen it launches the helicopter and recovers it, checks that a present
 * hangar part also opens the terminal and that the display renders, and fires a missile. The
 * static server is set at the start of the test, and press relies on it, so press works only after
 * that assignment.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.cabin.CabinService;
import com.drabevan.carrier.HangarDisplayBlock;
import com.drabevan.carrier.HangarDisplayEntity;
import com.drabevan.carrier.NavalMissileEntity;
import com.drabevan.client.CarrierScreen;
import com.drabevan.compat.ItemData;
import com.drabevan.entity.HelicopterEntity;
import com.drabevan.entity.LeviathanEntity;
import com.drabevan.registry.ModBlockEntities;
import com.drabevan.registry.ModBlocks;
import com.drabevan.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.loading.ClientModLoader;
import org.junit.jupiter.api.Test;

class CarrierTest {
    private static MinecraftServer server;

    /**
     * After each press the server runs once, so the button's effect and its chat message exist
     * before the next assertion reads them.
     */
    private static void press(String label) { TestWorld.press(label); TestWorld.run(server, 1); }
    /** Counts the hangar display's parts of the craft (0 helicopter, 1 mini submarine) that show it present. */
    private static long present(ServerLevel cabins, BlockPos from, BlockPos to, int craft) {
        long n = 0;
        // betweenClosed includes both corners. The block-type check comes first, so CRAFT and
        // PRESENT are read only from hangar display states, which are the ones that carry them.
        for (BlockPos b : BlockPos.betweenClosed(from, to)) { BlockState s = cabins.getBlockState(b); if (s.is(ModBlocks.HANGAR_DISPLAY.get()) && s.getValue(HangarDisplayBlock.CRAFT) == craft && s.getValue(HangarDisplayBlock.PRESENT)) n++; }
        return n;
    }

    @Test
    void theAssembledCarrierLaunchesRecoversAndFiresFromItsBay() {
        // The static field is filled here because press runs this same server.
        server = TestWorld.server(); ServerLevel sea = server.overworld();
        // Water fills x and z from -40 to 40 and y from 30 to 62, just under the player who joins
        // at y 64.
        TestWorld.fill(sea, -40, 30, -40, 40, 62, 40, Blocks.WATER.defaultBlockState());
        List<ItemStack> grid = List.of(new ItemStack(ModItems.RESCUE_HELICOPTER.get()), new ItemStack(ModItems.GRAND_SUBMARINE.get()), new ItemStack(ModItems.MINI_SUBMARINE.get()));
        CraftingInput input = CraftingInput.of(3, 1, grid);
        // The assembled stack must carry CarrierBay data, because the placed ship's bay is
        // expected to start with the helicopter in slot 0 and the mini submarine in slot 1.
        ItemStack carrier = server.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, sea).orElseThrow().value().assemble(input, sea.registryAccess());
        assertSame(ModItems.LEVIATHAN_CARRIER.get(), carrier.getItem());
        assertTrue(ItemData.get(carrier).contains("CarrierBay"));

        ServerPlayer p = TestWorld.join(server, sea, "Captain", .5, 64, .5);
        // A pitch of 60 aims the player's use of the carrier item down at the water below.
        p.setXRot(60);
        TestWorld.use(p, carrier);
        LeviathanEntity ship = (LeviathanEntity) TestWorld.hulls(sea).get(0);
        assertSame(ModItems.RESCUE_HELICOPTER.get(), ship.bay.inventory.getItem(0).getItem(), "the bay came with the item");
        assertSame(ModItems.MINI_SUBMARINE.get(), ship.bay.inventory.getItem(1).getItem());
        TestWorld.run(server, 40);

        p.startRiding(ship);
        CabinService.enter(p, ship);
        ServerLevel cabins = (ServerLevel) p.level();
        var room = CabinService.room(p);
        BlockPos terminal = CabinTest.find(cabins, room, ModBlocks.CARRIER_TERMINAL.get());
        // The box spans the cabin room's full width and length between y 56 and 64, and every
        // hangar count and scan below uses it.
        BlockPos from = new BlockPos(room.cx() - room.halfWidth(), 56, room.cz() - room.halfLength()), to = new BlockPos(room.cx() + room.halfWidth(), 64, room.cz() + room.halfLength());
        // The displays get 20 runs to settle before they are counted.
        TestWorld.run(server, 20);
        long heliParts = present(cabins, from, to, 0);
        assertTrue(heliParts > 0 && present(cabins, from, to, 1) > 0, "the hangar shows both craft");

        // Stands the player at the centre of the block just south of the terminal.
        p.teleportTo(terminal.getX() + .5, terminal.getY(), terminal.getZ() + 1.5);
        TestWorld.client(p);
        p.gameMode.useItemOn(p, cabins, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(terminal), Direction.UP, terminal, false));
        TestWorld.run(server, 1);
        assertInstanceOf(CarrierScreen.class, Minecraft.getInstance().screen);

        // While the ship has a velocity of 0.2 along x, launch is refused. After 40 runs the same
        // press is accepted, so by then the carrier no longer counts as moving.
        ship.setDeltaMovement(0.2, 0, 0);
        press("Launch helicopter");
        assertEquals("Stop the carrier first", TestWorld.last(p));
        TestWorld.run(server, 40);
        press("Launch helicopter");
        assertEquals("The bay doors are opening", TestWorld.last(p));
        // The doors take these 25 runs between the opening message and the launch.
        TestWorld.run(server, 25);
        assertEquals("Craft launched", TestWorld.last(p));
        HelicopterEntity heli = sea.getEntitiesOfClass(HelicopterEntity.class, ship.getBoundingBox().inflate(10)).get(0);
        assertTrue(ship.bay.inventory.getItem(0).isEmpty());
        assertEquals(2, ship.bay.state(0));
        TestWorld.run(server, 20);
        // Once the helicopter has left, no helicopter part of the hangar shows as present.
        assertEquals(0, present(cabins, from, to, 0), "the hangar is empty where the helicopter stood");

        press("Recover helicopter");
        assertEquals("Craft recovered", TestWorld.last(p));
        assertTrue(heli.isRemoved());
        assertSame(ModItems.RESCUE_HELICOPTER.get(), ship.bay.inventory.getItem(0).getItem());

        press("Close");
        assertEquals(null, Minecraft.getInstance().screen);
        TestWorld.run(server, 20);
        BlockPos part = null;
        // The scan keeps the last present part it meets, of either craft.
        for (BlockPos b : BlockPos.betweenClosed(from, to)) { BlockState s = cabins.getBlockState(b); if (s.is(ModBlocks.HANGAR_DISPLAY.get()) && s.getValue(HangarDisplayBlock.PRESENT)) part = b.immutable(); }
        p.gameMode.useItemOn(p, cabins, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(part), Direction.UP, part, false));
        TestWorld.run(server, 1);
        assertInstanceOf(CarrierScreen.class, Minecraft.getInstance().screen, "a present part of the hangar opens the terminal");
        Minecraft mc = Minecraft.getInstance();
        BlockPos root = null;
        // The root is the last position in the box that holds a HangarDisplayEntity, and it is the
        // part the renderer draws.
        for (BlockPos b : BlockPos.betweenClosed(from, to)) if (cabins.getBlockEntity(b) instanceof HangarDisplayEntity) root = b.immutable();
        // The client level gets the root's server state first, so it has a block entity there. The
        // next line then feeds it the result of a call on the server block entity.
        mc.level.setBlock(root, cabins.getBlockState(root), 3);
        mc.level.getBlockEntity(root).m_142466_(cabins.getBlockEntity(root).m_5995_());
        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate();
        ClientModLoader.createBlockEntityRenderer(ModBlockEntities.HANGAR_DISPLAY.get()).m_6922_((HangarDisplayEntity) mc.level.getBlockEntity(root), 0, new PoseStack(), buffers, 0xF000F0, 0);
        assertTrue(buffers.vertexCount() > 0, "the display draws");

        // With three missiles in slot 2, one shot must leave two and set the player as the
        // missile's owner.
        ship.bay.inventory.setItem(2, new ItemStack(ModItems.NAVAL_MISSILE.get(), 3));
        TestWorld.run(server, 2);
        press("Fire naval missile");
        assertEquals("Naval missile away", TestWorld.last(p));
        NavalMissileEntity missile = sea.getEntitiesOfClass(NavalMissileEntity.class, ship.getBoundingBox().inflate(40)).get(0);
        assertSame(p, missile.getOwner());
        assertEquals(2, ship.bay.inventory.getItem(2).getCount());
    }
}
