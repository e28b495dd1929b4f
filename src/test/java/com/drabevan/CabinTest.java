/*
 * Tests going in and out of a submarine's cabin. The pilot enters from the hull's console, leaves
 * by the hatch or takes the controls back at the console, and the cabin entry survives a save.
 * Each test builds its own server through hull, whose static fields the helpers then share; board
 * performs the client's console actions over the network channel. Refusals are read from the
 * player's last chat reply: a blocked way out, a taken pilot seat, a hull that is gone. The
 * sneaking emergency exit works without a hull, and cabin blocks resist breaking even in creative,
 * while furniture such as the wardrobe can still be broken.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.cabin.CabinData;
import com.drabevan.cabin.CabinService;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.network.ModNetwork;
import com.drabevan.registry.ModBlocks;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CabinTest {
    /**
     * Set by hull; sea is the overworld the hulls sail in.
     */
    private static MinecraftServer server; private static ServerLevel sea;

    /** A fresh server with a sea of water and a simple hull, ridden by its pilot looking at the console. */
    private static SubmarineEntity hull(String pilot) {
        server = TestWorld.server(); sea = server.overworld();
        // Water from -8 to 8 on x and z and y 50 to 62 puts the hull at y 58 under the surface.
        TestWorld.fill(sea, -8, 50, -8, 8, 62, 8, Blocks.WATER.defaultBlockState());
        SubmarineEntity sub = TestWorld.launch(sea, 0, 0, 58, 0, 0);
        ServerPlayer p = TestWorld.join(server, sea, pilot, 0, 58, 0);
        p.startRiding(sub); p.setXRot(50);
        return sub;
    }
    private static ServerPlayer pilot(SubmarineEntity sub) { return (ServerPlayer) sub.getFirstPassenger(); }
    /**
     * Calls the state's useWithoutItem directly, skipping the reach and game-mode path that a real
     * right click takes.
     */
    private static void use(ServerPlayer p, BlockPos pos) { p.level().getBlockState(pos).useWithoutItem(p.level(), p, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)); }
    /** Where the furnished cabin has the block (the last found, scanning its volume). */
    static BlockPos find(ServerLevel cabins, CabinData.Entry room, net.minecraft.world.level.block.Block block) {
        BlockPos at = null;
        for (BlockPos b : BlockPos.betweenClosed(new BlockPos(room.cx() - room.halfWidth(), 56, room.cz() - room.halfLength()), new BlockPos(room.cx() + room.halfWidth(), room.ceiling(), room.cz() + room.halfLength())))
            if (cabins.getBlockState(b).is(block)) at = b.immutable();
        return at;
    }
    /** The pilot's client unlocks the console and sends Enter. */
    private static void board(ServerPlayer p) { TestWorld.client(p); ModNetwork.CHANNEL.sendToServer(new ModNetwork.Action(4)); ModNetwork.CHANNEL.sendToServer(new ModNetwork.Enter()); }

    @Test
    void theConsoleTakesThePilotIntoTheCabinAndTheHatchAndConsoleTakeHimBack() {
        SubmarineEntity sub = hull("Pilot"); ServerPlayer p = pilot(sub);
        TestWorld.client(p);
        Minecraft mc = Minecraft.getInstance();
        // The use key is clicked and the client ticked once before the Enter button is pressed on
        // the screen that opens.
        mc.options.keyUse.click(); mc.tick();
        TestWorld.press("Enter the cabin");

        ServerLevel cabins = server.getLevel(CabinService.DIMENSION);
        CabinData.Entry room = CabinData.get(server).entries.get(sub.cabinId());
        assertSame(cabins, p.level());
        // He arrives at the room's centre x plus 0.5, y 65, and 5.5 blocks toward -z from its
        // centre.
        assertEquals(new Vec3(room.cx() + .5, 65, room.cz() - 5.5), p.position());
        assertSame(room, CabinService.room(p));
        BlockPos hatch = find(cabins, room, ModBlocks.HATCH.get()), console = find(cabins, room, ModBlocks.CONSOLE.get());
        assertEquals("Welcome to the cabin", TestWorld.last(p));

        // The hatch exit completes after a tick; the hull's chunk then holds a ticket, and he
        // stands 0.2 above the hull's box with water breathing.
        use(p, hatch); server.tick();
        assertSame(sea, p.level());
        assertTrue(sea.getChunkSource().tickets().stream().anyMatch(t -> t.pos().equals(new ChunkPos(sub.blockPosition()))));
        assertEquals(sub.getBoundingBox().maxY + .2, p.getY(), 1e-9);
        assertTrue(p.hasEffect(MobEffects.WATER_BREATHING));

        p.startRiding(sub); p.setXRot(50); server.tick();
        // A stone placed inside must still be there after boarding again, so re-entry does not
        // rebuild the room.
        cabins.setBlock(new BlockPos(room.cx(), 65, room.cz()), Blocks.STONE.defaultBlockState(), 3);
        board(p);
        assertSame(cabins, p.level());
        assertSame(Blocks.STONE, cabins.getBlockState(new BlockPos(room.cx(), 65, room.cz())).getBlock());

        use(p, console); server.tick();
        assertSame(sub, p.getVehicle());
        assertEquals("You take the controls", TestWorld.last(p));

        // Every stored field is compared after a reload, and a hull launched afterwards must get
        // the next index, so the index counter is saved too.
        server.saveAll();
        MinecraftServer reloaded = new MinecraftServer(server.save());
        CabinData.Entry loaded = CabinData.get(reloaded).entries.get(sub.cabinId());
        assertNotNull(loaded);
        assertEquals(List.of(room.index, room.ship, room.dimension, room.x, room.y, room.z, room.built, room.active, room.large),
                List.of(loaded.index, loaded.ship, loaded.dimension, loaded.x, loaded.y, loaded.z, loaded.built, loaded.active, loaded.large));
        SubmarineEntity next = TestWorld.launch(reloaded.overworld(), 0, 0, 58, 0, 0); reloaded.tick(20);
        assertEquals(room.index + 1, CabinData.get(reloaded).entries.get(next.cabinId()).index);
        reloaded.stop();
    }

    @Test
    void theHatchAndConsoleRefuseWhenTheyCannotPlaceThePlayerButTheEmergencyExitAlwaysWorks() {
        SubmarineEntity sub = hull("Pilot"); ServerPlayer p = pilot(sub);
        board(p);
        CabinData.Entry room = CabinService.room(p);
        ServerLevel cabins = server.getLevel(CabinService.DIMENSION);
        BlockPos hatch = find(cabins, room, ModBlocks.HATCH.get()), console = find(cabins, room, ModBlocks.CONSOLE.get());
        // The block one above the top of the hull's box, which must be clear for the hatch to set
        // him down.
        BlockPos above = BlockPos.containing(sub.getX(), sub.getBoundingBox().maxY + 1, sub.getZ());

        // Stone there blocks the exit; it is cleared again before the next case.
        sea.setBlock(above, Blocks.STONE.defaultBlockState(), 3);
        use(p, hatch); server.tick();
        assertEquals("The way out is blocked", TestWorld.last(p));
        sea.setBlock(above, Blocks.AIR.defaultBlockState(), 3);

        // A second player riding the hull takes the pilot seat, so the console refuses.
        ServerPlayer mate = TestWorld.join(server, sea, "Mate", 0, 58, 0); mate.startRiding(sub);
        use(p, console); server.tick();
        assertEquals("The pilot seat is taken", TestWorld.last(p));
        mate.stopRiding();

        // With the hull gone the hatch keeps searching: no new message arrives in 59 ticks, the
        // failure arrives within two more, and he stays in the cabin.
        sub.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        int shown = p.messages().size();
        use(p, hatch); server.tick(59);
        assertEquals(shown, p.messages().size());
        server.tick(2);
        assertEquals("The submarine could not be found", TestWorld.last(p));
        assertSame(server.getLevel(CabinService.DIMENSION), p.level());

        // Sneaking turns the hatch into the emergency exit, which needs no hull at all.
        p.setShiftKeyDown(true); use(p, hatch);
        assertSame(sea, p.level());
        assertEquals(new Vec3(.5, 64, .5), p.position());
        assertTrue(p.hasEffect(MobEffects.SLOW_FALLING));
        assertEquals("Emergency exit", TestWorld.last(p));
        server.stop();
    }

    @Test
    void playersCannotBreakCabinBlocksEvenInCreative() {
        SubmarineEntity sub = hull("Builder"); ServerPlayer p = pilot(sub);
        board(p);
        CabinData.Entry room = CabinService.room(p);
        ServerLevel cabins = server.getLevel(CabinService.DIMENSION);
        BlockPos hatch = find(cabins, room, ModBlocks.HATCH.get()), chest = find(cabins, room, ModBlocks.WARDROBE.get());
        // destroyBlock fails on the hatch in survival and again in creative, while the wardrobe
        // breaks and leaves air.
        assertFalse(p.gameMode.destroyBlock(hatch));
        p.setGameMode(GameType.CREATIVE);
        assertFalse(p.gameMode.destroyBlock(hatch));
        assertSame(ModBlocks.HATCH.get(), cabins.getBlockState(hatch).getBlock());
        assertTrue(p.gameMode.destroyBlock(chest));
        assertTrue(cabins.getBlockState(chest).isAir());
        server.stop();
    }
}
