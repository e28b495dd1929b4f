/*
 * Tests the pilot's camera from the client side. Each test puts a rider on a launched hull through
 * rider, drives the camera keys, the camera panel and the HUD, and reads the result from a camera
 * set up afresh by frame. CameraSettings, the selected PilotCamera mode, the focus and the path
 * state are static and outlive a test, so defaults resets them after each one. Covered are every
 * mode's pose, zoom, cinematic easing, stabilisation, the immersive seat, the panel with its saved
 * config, the focus on a fish, recorded paths, exploration shots with their JSON, and the HUD's
 * layers with sonar panel, course marks and lock brackets.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.camera.CameraGeometry.Mode;
import com.drabevan.client.CameraFocus;
import com.drabevan.client.CameraHud;
import com.drabevan.client.CameraKeys;
import com.drabevan.client.CameraPaths;
import com.drabevan.client.CameraScreen;
import com.drabevan.client.CameraSettings;
import com.drabevan.client.PilotCamera;
import com.drabevan.client.SubmarineControlEvents;
import com.drabevan.client.SubmarineKeyMappings;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.pilot.HullMovement;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.loading.ClientModLoader;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CameraTest {
    private static final Minecraft mc = Minecraft.getInstance();
    /**
     * Replaced by each rider call; press and TestWorld.run tick it.
     */
    private static MinecraftServer server;

    /** The client of a pilot riding a hull of the variant at (0.5, 58, 0.5), yaw 0 (ahead is +z), in a sea up to y 62. */
    private static LocalPlayer rider(int variant) {
        // All keys are released first so nothing held from an earlier test fires on the first
        // tick.
        server = TestWorld.server(); KeyMapping.releaseAll();
        ServerPlayer p = TestWorld.join(server, server.overworld(), "Pilot", 0.5, 58, 0.5);
        p.startRiding(TestWorld.launch(server.overworld(), variant, 0.5, 58, 0.5, 0));
        LocalPlayer me = TestWorld.client(p);
        // The sea goes into the client's level, the one frames are set up in, from -12 to 12 on x
        // and z up to y 62.
        TestWorld.fill(mc.level, -12, 50, -12, 12, 62, 12, Blocks.WATER.defaultBlockState());
        // First person means frame passes detached false; the GUI is shown so the HUD draws.
        mc.options.setCameraType(CameraType.FIRST_PERSON); mc.options.hideGui = false;
        return me;
    }
    /** A frame's camera, looking from the entity; a frame seen from the hull itself drops the rider's view, so his next frame starts afresh with no blend from the last mode. */
    private static Camera frame(Entity e, float partial) { Camera c = new Camera(); c.setup(mc.level, e, !mc.options.getCameraType().isFirstPerson(), false, partial); return c; }
    private static Camera frame(Entity e) { return frame(e, 0); }
    /**
     * Locale.ROOT keeps the decimal point the same on any machine, so the expected strings match.
     */
    private static String view(Camera c) { return String.format(Locale.ROOT, "%s %.2f %.2f %.2f yaw %d pitch %d%s", PilotCamera.mode(), c.getPosition().x, c.getPosition().y, c.getPosition().z, Math.round(c.getYRot()), Math.round(c.getXRot()), c.isDetached() ? " detached" : ""); }
    /**
     * The key is held for exactly one server tick, so a toggle fires once.
     */
    private static void press(KeyMapping key) { key.setDown(true); TestWorld.run(server, 1); key.setDown(false); }
    /** The player binds a key of the camera's that starts unbound. */
    private static void bind(KeyMapping key, int code) { key.setKey(InputConstants.Type.KEYSYM.getOrCreate(code)); }
    /**
     * Finds the button by its exact label and clicks one pixel inside its corner; a missing label
     * fails with that label. Every child is cast to Button, so the screen must hold only buttons.
     */
    private static void click(String label) {
        Button b = mc.screen.children().stream().map(Button.class::cast).filter(x -> x.getMessage().getString().equals(label)).findFirst().orElseThrow(() -> new AssertionError(label));
        mc.screen.mouseClicked(b.getX() + 1, b.getY() + 1, 0);
    }
    private static List<String> labels() { return mc.screen.children().stream().map(w -> ((Button) w).getMessage().getString()).toList(); }
    /**
     * The text of the newest chat message the client received.
     */
    private static String last(LocalPlayer me) { return me.messages().get(me.messages().size() - 1).text().getString(); }
    /**
     * setOldPosAndRot copies the new yaw into the previous values, so a frame at any partial tick
     * sees the turn with no interpolation from the old yaw.
     */
    private static void turn(LocalPlayer me, float yaw) { me.setYRot(yaw); me.setOldPosAndRot(); }
    /**
     * Polls up to 100 times 20 ms, two seconds, for the file to appear; the path is returned even
     * if it never does, and the caller's read then fails.
     */
    private static Path file(String name) throws InterruptedException {
        Path file = mc.gameDirectory.toPath().resolve(name);
        for (int i = 0; i < 100 && !Files.exists(file); i++) Thread.sleep(20);
        return file;
    }

    @AfterEach
    void defaults() {
        CameraSettings c = CameraSettings.get(); c.hud = c.stabilized = c.focus = true; c.ar = c.prediction = c.sonar = c.cinematic = false; c.fov = 70; c.orbit = 4;
        // Mode SEAT, immersive off, no focus, no path, no keys held and no screen open: the state
        // every test starts from.
        PilotCamera.select(Mode.SEAT); SubmarineControlEvents.immersive = false; CameraFocus.clear(); CameraPaths.leave(); KeyMapping.releaseAll(); mc.setScreen(null);
    }

    @Test
    void theModeKeysSetEachCameraFromTheHullWithZoomSmoothingStabilisationAndTheImmersiveView() {
        LocalPlayer me = rider(0);
        SubmarineEntity hull = (SubmarineEntity) me.getVehicle();
        assertTrue(List.of(mc.options.keyMappings).containsAll(List.of(CameraKeys.ALL)), "registered in the options");
        // From SEAT, NEXT moves to CABIN, the following mode.
        press(CameraKeys.NEXT);
        assertEquals(Mode.CABIN, PilotCamera.mode());
        List<String> views = new ArrayList<>();
        for (Mode mode : Mode.values()) {
            // The direct mode keys start unbound, so each is bound to keypad 1 plus its mode's
            // ordinal before the press.
            bind(CameraKeys.DIRECT_MODES[mode.ordinal()], GLFW.GLFW_KEY_KP_1 + mode.ordinal());
            press(CameraKeys.DIRECT_MODES[mode.ordinal()]);
            frame(hull);
            views.add(view(frame(me)));
        }
        // With the hull at (0.5, 58, 0.5) facing +z: the rear view sits behind at z -6.66 turned
        // to yaw 180, the bottom view looks straight down, port and starboard sit 2.98 blocks to
        // either side on x, and the periscope rises to y 63.80, above the sea's top at 62.
        assertEquals(List.of("SEAT 0.50 60.85 3.62 yaw 0 pitch 0", "CABIN 0.50 60.76 4.84 yaw 0 pitch 0", "REAR 0.50 60.48 -6.66 yaw 180 pitch 0 detached",
            "BOTTOM 0.50 57.89 0.32 yaw 0 pitch 90 detached", "PORT 3.48 60.39 0.32 yaw -90 pitch 0 detached", "STARBOARD -2.48 60.39 0.32 yaw 90 pitch 0 detached",
            "ORBIT 0.50 60.28 -12.91 yaw 0 pitch 0 detached", "PERISCOPE 0.50 63.80 -0.16 yaw 0 pitch 0 detached"), views);

        // Held for four ticks, zoom takes the field of view from 70 to 66: two steps of 2 degrees.
        CameraKeys.ZOOM_IN.setDown(true); TestWorld.run(server, 4); CameraKeys.ZOOM_IN.setDown(false);
        assertEquals(66, CameraSettings.get().fov, "2 degrees every other tick");
        // With cinema on, a 60-degree turn at once shows in the next frame as a yaw between 0 and
        // 30; the turn is undone and cinema switched off before the stabilisation checks.
        press(CameraKeys.CINEMA);
        press(CameraKeys.DIRECT_MODES[0]); frame(hull); frame(me);
        turn(me, 60);
        float eased = frame(me).getYRot();
        assertTrue(eased > 0 && eased < 30, "a quick turn is eased in: " + eased);
        turn(me, 0); press(CameraKeys.CINEMA);

        // Tilts the hull to 8 and 5; the camera shows this as pitch -8 unstabilised, level when
        // stabilised, and -0.8 and 1, a tenth and a fifth, in the immersive seat.
        hull.applyHullMovement(new HullMovement.Result(Vec3.ZERO, 0, 8, 5, false, false, false, false)); // as the server's synced pose, seen at the tick's end
        press(CameraKeys.DIRECT_MODES[1]); frame(hull);
        assertEquals("CABIN 0.60 61.35 4.64 yaw 0 pitch 0", view(frame(me, 1)), "stabilised, the cabin camera stays level");
        // STABILIZED starts unbound; bound to keypad 9, one press turns stabilisation off from its
        // default on.
        bind(CameraKeys.STABILIZED, GLFW.GLFW_KEY_KP_9); press(CameraKeys.STABILIZED); frame(hull);
        assertEquals(-8, frame(me, 1).getXRot(), 1e-4, "unstabilised, it pitches with the hull");
        // The console key opens the screen holding the Immersive view toggle; it is closed before
        // the seat mode is chosen again.
        press(SubmarineKeyMappings.PILOT_CONSOLE);
        click("Immersive view"); mc.setScreen(null);
        press(CameraKeys.DIRECT_MODES[0]); frame(hull); frame(me, 1);
        assertEquals(-.8F, PilotCamera.view().pitch(), 1e-4, "the immersive seat takes a tenth of the hull's pitch");
        assertEquals(1F, PilotCamera.view().roll(), 1e-4, "and a fifth of its roll");
    }

    @Test
    void theCameraPanelChangesTheModeZoomTogglesAndOrbitAndSavesThemToTheConfig() throws IOException {
        LocalPlayer me = rider(0);
        me.stopRiding();
        press(CameraKeys.PANEL);
        assertNull(mc.screen, "not aboard, the camera keys do nothing");
        // Back on the client's copy of the hull, a frame puts the camera on the rider again.
        me.startRiding(TestWorld.hulls(mc.level).get(0), true); frame(me);
        KeyMapping.releaseAll(); // the stand-in keeps that click, which Forge would not give a key whose context is off
        press(CameraKeys.PANEL);
        assertInstanceOf(CameraScreen.class, mc.screen);
        // Picking Rear closes the panel, so it is opened again before the toggles.
        click("Rear");
        assertEquals(Mode.REAR, PilotCamera.mode());
        assertNull(mc.screen, "picking a camera closes the panel");
        press(CameraKeys.PANEL);
        // Zoom + takes the field of view from 70 to 65 and Orbit farther takes the orbit from 4 to
        // 6, as both the summary line and the saved file show.
        click("Zoom +"); click("Sonar: Off"); click("Cinema: Off"); click("Orbit farther");
        assertTrue(labels().containsAll(List.of("Sonar: On", "Cinema: On", "HUD: On", "Stabilised: On", "Markers: Off")), labels().toString());
        GuiGraphics g = new GuiGraphics(mc);
        mc.screen.m_88315_(g, 0, 0, 0);
        assertTrue(g.strings().contains("Field of view 65° · orbit 6 blocks · path of 0 frames"), g.strings().toString());
        // The file is read with Gson while the panel is still open, so the clicks have already
        // been written to config/drabevan-camera.json.
        CameraSettings read = new Gson().fromJson(Files.readString(mc.gameDirectory.toPath().resolve("config/drabevan-camera.json")), CameraSettings.class);
        assertEquals(List.of(65.0, 6.0, true, true, false), List.of(read.fov, read.orbit, read.sonar, read.cinematic, read.ar));
    }

    @Test
    void theFocusKeyHoldsTheViewOnTheFishAheadAndLetsItGo() throws InterruptedException {
        LocalPlayer me = rider(0);
        Vec3 eye = frame(me).getPosition();
        Entity fish = EntityType.COD.create(mc.level); fish.setCustomName(Component.literal("Nemo"));
        // Ten blocks ahead along +z and 0.15 below the eye, the fish is in front of the view when
        // FOCUS is pressed.
        fish.moveTo(eye.x, eye.y - .15, eye.z + 10, 0, 0); mc.level.addFreshEntity(fish);
        press(CameraKeys.FOCUS);
        assertEquals("Nemo", CameraFocus.name());
        // The fish moves six blocks toward -x; eight frames 100 ms apart give the view time to
        // turn onto it, within 2 degrees of the yaw that looks at its centre.
        fish.setPos(fish.getX() - 6, fish.getY(), fish.getZ());
        Camera c = null;
        for (int i = 0; i < 8; i++) { Thread.sleep(100); c = frame(me); }
        assertEquals(PilotCamera.lookYaw(fish.getBoundingBox().getCenter().subtract(c.getPosition())), c.getYRot(), 2, "the view follows the fish to the right");
        press(CameraKeys.FOCUS);
        assertEquals("", CameraFocus.name());
    }

    @Test
    void aRecordedCameraPathIsSavedAndPlayedBack() throws Exception {
        LocalPlayer me = rider(0);
        frame(me);
        press(CameraKeys.PLAY);
        assertEquals("No camera path recorded for this submarine", last(me));
        press(CameraKeys.RECORD);
        assertEquals("Recording the camera path", last(me));
        // Twenty ticks turn the rider 3 degrees a tick; a frame is kept every 0.1 s, two ticks, so
        // yaws 0, 6 up to 54 are saved.
        for (int t = 0; t < 20; t++) { turn(me, 3 * t); frame(me); TestWorld.run(server, 1); }
        press(CameraKeys.RECORD);
        assertEquals("Camera path saved", last(me));
        JsonObject saved = JsonParser.parseString(Files.readString(file("config/drabevan/camera-paths/" + me.getVehicle().getUUID() + ".json"))).getAsJsonObject();
        List<Float> recorded = saved.getAsJsonArray("frames").asList().stream().map(f -> f.getAsJsonObject().get("yaw").getAsFloat()).toList();
        assertEquals(List.of(0F, 6F, 12F, 18F, 24F, 30F, 36F, 42F, 48F, 54F), recorded, "a frame every 0.1 s");

        turn(me, 0);
        press(CameraKeys.PLAY);
        assertEquals("Playing the camera path", last(me));
        List<Integer> yaws = new ArrayList<>();
        // The rider looks ahead, yet playback shows the recorded turn in 3-degree steps, one per
        // tick, between saved frames 6 degrees apart; after 19 ticks it is at the last frame and
        // stops.
        for (int t = 0; t < 19; t++) { yaws.add(Math.round(frame(me).getYRot())); TestWorld.run(server, 1); }
        assertEquals(List.of(0, 3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 33, 36, 39, 42, 45, 48, 51, 54), yaws, "the recorded turn, though the rider looks ahead");
        assertFalse(CameraPaths.playing(), "over at its last frame");
    }

    @Test
    void anExplorationShotWritesTheFrameWithItsCoordinates() throws Exception {
        LocalPlayer me = rider(3);
        frame(me);
        press(CameraKeys.SHOT);
        Path png;
        // The first PNG in the screenshots folder; its side JSON shares its name.
        try (Stream<Path> list = Files.list(mc.gameDirectory.toPath().resolve("screenshots"))) { png = list.filter(f -> f.toString().endsWith(".png")).findFirst().orElseThrow(); }
        assertEquals(854, ImageIO.read(png.toFile()).getWidth(), "the blank frame of the window");
        JsonObject data = JsonParser.parseString(Files.readString(file("screenshots/" + png.getFileName().toString().replace(".png", ".json")))).getAsJsonObject();
        // Variant 3 at y 58 under a sea up to 62 gives depth 5, with heading 180 and the hull's
        // position as an array.
        assertEquals(List.of("3", "\"SEAT\"", "5.0", "180", "[0.5,58.0,0.5]"), Stream.of("variant", "cameraMode", "depth", "heading", "submarine").map(k -> data.get(k).toString()).toList());
        assertEquals(me.getVehicle().getUUID().toString(), data.get("ship").getAsString());
        // The screenshot's chat message arrives one tick later.
        TestWorld.run(server, 1);
        assertEquals("screenshot.success", last(me), "Minecraft's own message, which the mod's language file does not hold");
    }

    @Test
    void theCameraHudsAreLayersOverTheNavigationHudWithTheSonarMarkersForecastPeriscopeAndLockBrackets() {
        LocalPlayer me = rider(0);
        SubmarineEntity hull = (SubmarineEntity) me.getVehicle();
        Vec3 eye = frame(me).getPosition();
        Entity fish = EntityType.COD.create(mc.level); fish.setCustomName(Component.literal("Nemo"));
        fish.moveTo(eye.x, eye.y - .15, eye.z + 10, 0, 0); mc.level.addFreshEntity(fish);
        press(CameraKeys.FOCUS);
        hull.setPos(hull.getX(), hull.getY(), hull.getZ() + .3); // as moved by the server, 0.3 a tick ahead
        CameraSettings c = CameraSettings.get(); c.sonar = c.ar = c.prediction = true;
        GuiGraphics g = hud(me);
        assertEquals(List.of("Simple Submarine", "Y 58 · 6.0 b/s · NAV", "Clic derecho en la pantalla", "Nemo", "Sonar", "48 m", "Depth 0 m", "Contacts 0 · echoes 0", "Live"), g.strings(),
            "the focus marked over the view, then the sonar panel at the side (no sensor data is synced to the client's hull here)");
        // The main view is the scaled width less the sonar panel; a point ten blocks straight
        // ahead projects to its middle, not the screen's.
        int main = mc.getWindow().getGuiScaledWidth() - CameraHud.panelWidth();
        assertEquals(main / 2., CameraHud.project(eye.add(0, 0, 10))[0], .01, "the view ahead is centred on the part of the screen the panel leaves");
        // Fills of that colour left of the panel all share x 145: one column for the clear course
        // ahead.
        assertEquals(Set.of(145), g.fills().stream().filter(f -> f.color() == 0xFF8EF7C0 && f.x1() < main).map(GuiGraphics.Fill::x1).collect(Collectors.toSet()), "the course ahead, clear");
        bind(CameraKeys.MODE_PERISCOPE, GLFW.GLFW_KEY_KP_8); press(CameraKeys.MODE_PERISCOPE); frame(hull);
        assertEquals(List.of("Simple Submarine", "Y 58 · 6.0 b/s · NAV", "Clic derecho en la pantalla", "180°", "x2.5", "Sonar", "48 m", "Depth 0 m", "Contacts 0 · echoes 0", "Live"), hud(me).strings(),
            "the layers in order: navigation, the periscope's bearing and zoom, the camera's panel");

        // A second rider on variant 9, with a cod 12 blocks straight ahead as the weapon's target.
        me = rider(9);
        SubmarineEntity heli = (SubmarineEntity) me.getVehicle();
        eye = frame(me).getPosition();
        Entity target = EntityType.COD.create(mc.level); target.moveTo(eye.x, eye.y, eye.z + 12, 0, 0); mc.level.addFreshEntity(target);
        // Target id, lock 16 and ready true, the weapon state the brackets are drawn from.
        CompoundTag lock = new CompoundTag(); lock.putInt("WeaponTarget", target.getId()); lock.putInt("WeaponLock", 16); lock.putBoolean("WeaponReady", true);
        heli.auxiliary(lock); // as the server's synced weapon state
        List<GuiGraphics.Fill> brackets = hud(me).fills().stream().filter(f -> f.color() == 0xFFD97667).toList();
        double[] at = CameraHud.project(target.getBoundingBox().getCenter());
        // Eight fills in the bracket colour, each within 8 pixels of where the target's centre
        // projects.
        assertEquals(8, brackets.size(), "four red corners: locked and ready");
        assertTrue(brackets.stream().allMatch(f -> Math.abs(f.x1() - at[0]) <= 8 && Math.abs(f.y1() - at[1]) <= 8), "around the target on the screen: " + brackets);
    }

    /** A frame: the camera set up, the level's matrices as it is drawn, then the HUD's layers. */
    private static GuiGraphics hud(LocalPlayer me) {
        Camera camera = frame(me);
        // The view pose pitches first, then yaws by the camera's yaw plus 180.
        PoseStack view = new PoseStack(); view.mulPose(Axis.XP.rotationDegrees(camera.getXRot())); view.mulPose(Axis.YP.rotationDegrees(camera.getYRot() + 180));
        // The event carries that pose and the projection at PilotCamera's actual field of view,
        // the matrices the HUD projects world points with; the layered draw then renders every GUI
        // layer into g.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, view, mc.gameRenderer.getProjectionMatrix(PilotCamera.actualFov()), camera));
        GuiGraphics g = new GuiGraphics(mc); ClientModLoader.layeredDraw().render(g, 0);
        return g;
    }
}
