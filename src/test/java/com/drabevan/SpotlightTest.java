/*
 * Toggles a piloted hull's spotlight with the lights key and checks the beam-light blocks it puts
 * into the sea. beams scans a fixed box for those blocks. While the light is on, several must lie
 * ahead of the bow; after it is turned off there must be none, with water back in every position
 * that was lit.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.client.CameraKeys;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModBlocks;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SpotlightTest {
    private static List<BlockPos> beams(ServerLevel level) {
        List<BlockPos> out = new ArrayList<>();
        // betweenClosed reuses one mutable position, so each hit is copied with immutable before
        // it is stored.
        for (BlockPos b : BlockPos.betweenClosed(new BlockPos(-30, 30, -30), new BlockPos(30, 62, 30))) if (level.getBlockState(b).is(ModBlocks.BEAM_LIGHT.get())) out.add(b.immutable());
        return out;
    }

    @Test
    void theLightsKeyCastsABeamOfLightThroughTheWaterThatGoesOutWithIt() {
        KeyMapping.releaseAll();
        MinecraftServer server = TestWorld.server(); ServerLevel sea = server.overworld();
        TestWorld.fill(sea, -30, 30, -30, 30, 62, 30, Blocks.WATER.defaultBlockState());
        // The hull faces yaw 0 in a water box, so a beam cast ahead of the bow lies at z above 0.
        SubmarineEntity sub = TestWorld.launch(sea, 0, .5, 45, .5, 0);
        ServerPlayer p = TestWorld.join(server, sea, "Pilot", .5, 45, .5);
        p.startRiding(sub);
        TestWorld.client(p);
        SubmarineEntity seen = (SubmarineEntity) Minecraft.getInstance().player.getVehicle();
        CameraKeys.LIGHTS.click();
        TestWorld.run(server, 9);
        assertTrue(sub.spotlightOn());
        List<BlockPos> lit = beams(sea);
        assertTrue(lit.size() > 3, "light blocks along the beam: " + lit);
        assertTrue(lit.stream().allMatch(b -> b.getZ() > 0), "ahead of the bow");

        // Copies the server's spotlight state onto the client copy so the client sees the light as
        // on before the key is clicked again.
        seen.spotlight(sub.spotlightOn(), sub.spotlightYaw(), sub.spotlightPitch());
        CameraKeys.LIGHTS.click();
        TestWorld.run(server, 20);
        assertFalse(sub.spotlightOn());
        assertTrue(beams(sea).isEmpty());
        // Each position that was lit must hold water again.
        assertTrue(lit.stream().allMatch(b -> sea.getBlockState(b).is(Blocks.WATER)), "the water comes back");
    }
}
