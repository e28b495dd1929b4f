/*
 * Checks client-side behaviour for a player riding a submarine: the HUD lines, the cockpit's water
 * fog and fog colour, the hidden water overlay, and what the hull renderer draws. rider builds the
 * shared scene, and every test starts from it. It makes a new server and pilot, puts the pilot in
 * a hull at y 58, floods the client level up to y 62 and sets first person. The static mc is the
 * one client that every helper and test reads its options, level and screen from.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.client.CockpitScreen;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModEntities;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.loading.ClientModLoader;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

class ClientTest {
    private static final Minecraft mc = Minecraft.getInstance();

    /** The client of a pilot riding a hull of the variant at y 58 in a sea up to y 62, first person with the default render distance. */
    private static LocalPlayer rider(int variant) {
        MinecraftServer server = TestWorld.server();
        ServerPlayer p = TestWorld.join(server, server.overworld(), "Pilot", 0, 58, 0);
        p.startRiding(TestWorld.launch(server.overworld(), variant, 0, 58, 0, 0));
        LocalPlayer me = TestWorld.client(p);
        // The water goes into the client level, so fog, overlay and water-mask checks see a hull
        // submerged at y 58 and nearly surfaced at y 61.
        TestWorld.fill(mc.level, -8, 50, -8, 8, 62, 8, Blocks.WATER.defaultBlockState());
        // First person matters because the fog handler leaves the fog alone in third person (see
        // theCockpitFogIsOnlyForARiderInFirstPerson).
        mc.options.setCameraType(CameraType.FIRST_PERSON); mc.options.hideGui = false; mc.options.setRenderDistance(12);
        return me;
    }
    /**
     * Draws the layered HUD at partial tick 0 and returns the drawn strings in order, or an empty
     * list when nothing was drawn.
     */
    private static List<String> hud() { GuiGraphics g = new GuiGraphics(mc); ClientModLoader.layeredDraw().render(g, 0); return g.strings(); }
    /**
     * The third argument is true only when the camera is not first person, which gives the
     * detached view used for third person.
     */
    private static Camera camera(LocalPlayer me) { Camera c = new Camera(); c.setup(mc.level, me, !mc.options.getCameraType().isFirstPerson(), false, 0); return c; }

    @Test
    void aRiderSeesTheNavigationHudTheSealedCockpitFogAndTheHull() {
        LocalPlayer me = rider(3);
        SubmarineEntity hull = (SubmarineEntity) me.getVehicle();
        hull.toggle(SubmarineEntity.HOLD); hull.toggle(SubmarineEntity.SHIELD); // as the server's synced state
        // The 0.3 block shift matches the 6.0 b/s in the HUD line below, as 0.3 × 20 ticks a
        // second.
        hull.setPos(hull.getX(), hull.getY(), hull.getZ() - .3);
        assertEquals(List.of("Aegis Military Submarine", "Y 58 · 6.0 b/s · HOLD", "AEGIS "), hud());

        // The far plane expected below is 48, which equals 3 chunks of 16 blocks at this render
        // distance, not the 96 passed to the event.
        mc.options.setRenderDistance(3);
        Camera camera = camera(me);
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(FogType.WATER, camera, 0, .25F, 96);
        // A post that returns true means the handler cancelled the event to apply its own fog.
        assertTrue(MinecraftForge.EVENT_BUS.post(fog));
        assertEquals(List.of(8F, 48F), List.of(fog.getNearPlaneDistance(), fog.getFarPlaneDistance()));
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(camera, 0, 0, 0, 1);
        MinecraftForge.EVENT_BUS.post(color);
        assertEquals(List.of(.12F, .30F, .38F), List.of(color.getRed(), color.getGreen(), color.getBlue()));
        BlockPos eyes = BlockPos.containing(me.getEyePosition());
        // The water overlay is cancelled too, so the rider's screen is not tinted.
        assertTrue(MinecraftForge.EVENT_BUS.post(new RenderBlockScreenEffectEvent(me, new PoseStack(), RenderBlockScreenEffectEvent.OverlayType.WATER, mc.level.getBlockState(eyes), eyes)));

        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate();
        ClientModLoader.createRenderer(ModEntities.SIMPLE_SUBMARINE.get()).render(hull, hull.getYRot(), 0, new PoseStack(), buffers, 0xF000F0);
        // a cube of 24 vertices a part: the hull's parts, the propeller's 9, the console, two headlights and the radar's 2
        assertEquals(24 * (hull.model().parts.size() + 9 + 1 + 2 + 2), buffers.vertexCount(RenderType.solid()));
        // Everything drawn goes into the solid render type.
        assertEquals(buffers.vertexCount(RenderType.solid()), buffers.vertexCount());
    }

    @Test
    void theHudHintsAtTheConsoleWithNoSystemOnAndHidesBehindScreensAndAHiddenGui() {
        LocalPlayer me = rider(0);
        // With no system on, the third HUD line is the hint to right-click the console.
        assertEquals("Clic derecho en la pantalla", hud().get(2));
        mc.setScreen(new CockpitScreen((SubmarineEntity) me.getVehicle()));
        // The HUD stays empty while any screen is open, while the GUI is hidden, and once the
        // player stops riding.
        assertEquals(List.of(), hud());
        mc.setScreen(null); mc.options.hideGui = true;
        assertEquals(List.of(), hud());
        mc.options.hideGui = false; me.stopRiding();
        assertEquals(List.of(), hud());
    }

    @Test
    void theCockpitFogIsOnlyForARiderInFirstPerson() {
        LocalPlayer me = rider(0);
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(FogType.WATER, camera(me), 0, .25F, 96);
        // In third person the event is not cancelled and the near plane keeps the 0.25 passed in.
        assertFalse(MinecraftForge.EVENT_BUS.post(fog));
        assertEquals(.25F, fog.getNearPlaneDistance());
        mc.options.setCameraType(CameraType.FIRST_PERSON); me.stopRiding();
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(camera(me), 0, 0, 0, 1);
        MinecraftForge.EVENT_BUS.post(color);
        // A player who is not riding keeps the event's blue of 1.
        assertEquals(1F, color.getBlue());
        assertFalse(MinecraftForge.EVENT_BUS.post(new ViewportEvent.RenderFog(FogType.WATER, camera(me), 0, .25F, 96)));
    }

    @Test
    void theHullsLampsGoDarkWithTheLightsOffAndASurfacedHullMasksTheWaterInside() {
        SubmarineEntity hull = (SubmarineEntity) rider(0).getVehicle();
        var renderer = ClientModLoader.createRenderer(ModEntities.SIMPLE_SUBMARINE.get());
        MultiBufferSource.BufferSource lit = MultiBufferSource.immediate(), dark = MultiBufferSource.immediate();
        // drawnCount keeps adding up across renders, so each check compares against the count read
        // just before.
        int lanterns = mc.getBlockRenderer().drawnCount(Blocks.SEA_LANTERN.defaultBlockState());
        renderer.render(hull, 0, 0, new PoseStack(), lit, 0xF000F0);
        // The lit render must draw more than two sea lanterns.
        assertTrue(mc.getBlockRenderer().drawnCount(Blocks.SEA_LANTERN.defaultBlockState()) > lanterns + 2);
        lanterns = mc.getBlockRenderer().drawnCount(Blocks.SEA_LANTERN.defaultBlockState());
        // Variant 0 starts lit, so this toggle turns the lights off.
        hull.toggle(SubmarineEntity.LIGHTS);
        renderer.render(hull, 0, 0, new PoseStack(), dark, 0xF000F0);
        assertEquals(lanterns, mc.getBlockRenderer().drawnCount(Blocks.SEA_LANTERN.defaultBlockState()));
        // Dark must draw exactly two 24-vertex cubes fewer, which are the two headlights, and no
        // sea lanterns.
        assertEquals(lit.vertexCount() - 2 * 24, dark.vertexCount());
        // Fully submerged at y 58, the hull draws no water mask.
        assertEquals(0, dark.vertexCount(RenderType.waterMask()));

        hull.setPos(hull.getX(), 61, hull.getZ());
        MultiBufferSource.BufferSource surfaced = MultiBufferSource.immediate();
        renderer.render(hull, 0, 0, new PoseStack(), surfaced, 0xF000F0);
        assertEquals(16, surfaced.vertexCount(RenderType.waterMask()));
        BlockPos top = new BlockPos(0, 62, 0);
        // The expected height is relative to the hull's y of 61: the block top at 62 plus the
        // fluid height there, plus 0.01, minus 61.
        float surface = (float) (62 + mc.level.getFluidState(top).getHeight(mc.level, top) + .01 - 61);
        // Every one of the 16 mask vertices must sit at that one height.
        surfaced.buffers().get(RenderType.waterMask()).vertices().forEach(v -> assertEquals(surface, v.position.y, 1e-4));
    }
}
