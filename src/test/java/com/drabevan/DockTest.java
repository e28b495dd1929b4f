/*
 * Tests the dock block, whose use toggles the HOLD flag of a submarine near it. The click helper
 * builds a hit on the dock's top face and calls the block state's use handler directly. The tests
 * expect several things: only the nearest hull changes, each toggle sends an action-bar message,
 * and nothing happens when the only hull is beyond 24 blocks.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class DockTest {
    /**
     * Uses the dock empty-handed, with the hit at the block's center facing up.
     */
    static void click(ServerLevel level, ServerPlayer p, BlockPos dock) {
        BlockState state = level.getBlockState(dock);
        state.useWithoutItem(level, p, new BlockHitResult(Vec3.atCenterOf(dock), Direction.UP, dock, false));
    }

    @Test
    void theDockTogglesTheHoldOfTheNearestHull() {
        MinecraftServer server = TestWorld.server();
        ServerLevel level = server.overworld();
        BlockPos dock = new BlockPos(0, 64, 0);
        level.setBlock(dock, ModBlocks.DOCK.get().defaultBlockState(), 3);
        // Both hulls are within reach, near about 6.5 blocks from the dock and far about 14.5, so
        // distance alone must decide which one toggles.
        SubmarineEntity near = TestWorld.launch(level, 0, 6.5, 63, 0.5, 0);
        SubmarineEntity far = TestWorld.launch(level, 0, -14.5, 63, 0.5, 0);
        ServerPlayer p = TestWorld.join(server, level, "Harbour", 1.5, 65, 1.5);

        click(level, p, dock);
        assertTrue(near.state(SubmarineEntity.HOLD));
        assertFalse(far.state(SubmarineEntity.HOLD));
        // Each toggle sends exactly one message, so indexes 0 and 1 belong to the first and second
        // click.
        assertEquals("Submarine hold: ON", p.messages().get(0).text().getString());
        assertTrue(p.messages().get(0).actionBar());
        click(level, p, dock);
        assertFalse(near.state(SubmarineEntity.HOLD));
        assertEquals("Submarine hold: OFF", p.messages().get(1).text().getString());
    }

    @Test
    void aHullBeyond24BlocksIsOutOfTheDocksReach() {
        MinecraftServer server = TestWorld.server();
        ServerLevel level = server.overworld();
        BlockPos dock = new BlockPos(0, 64, 0);
        level.setBlock(dock, ModBlocks.DOCK.get().defaultBlockState(), 3);
        // At about 40 blocks this hull is past the 24-block reach, so the click must change
        // nothing and send no message.
        SubmarineEntity away = TestWorld.launch(level, 0, 40.5, 63, 0.5, 0);
        ServerPlayer p = TestWorld.join(server, level, "Harbour", 1.5, 65, 1.5);
        click(level, p, dock);
        assertFalse(away.state(SubmarineEntity.HOLD));
        assertTrue(p.messages().isEmpty());
    }
}
