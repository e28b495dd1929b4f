/*
 * Client input and tick handlers for the camera while the local player rides a SubmarineEntity. At
 * the end of each tick, camera key presses are either drained or turned into actions. Presses are
 * drained when a missile camera is active, a screen is open or the m_91302_ check fails. Otherwise
 * they drive mode selection, settings toggles (each saved at once), zoom, path recording and
 * spotlight control. Leaving the submarine resets paths, focus and aim once, tracked by the aboard
 * flag. Spotlight changes go to the server as an Optics packet, and aim mode converts the camera
 * look into hull-relative yaw and pitch.
 */
package com.drabevan.client;

import com.drabevan.camera.CameraGeometry;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.network.ModNetwork;
import com.drabevan.pilot.RigidHull;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "drabevan", value = Dist.CLIENT)
public final class CameraControls {
    /**
     * aboard records that the last tick found the player in a submarine, so cleanup runs once
     * after leaving; aim stays on until toggled or leaving.
     */
    private static boolean aboard, aim;
    /**
     * ticks paces the automatic aim updates; zoomTicks halves the rate of held zoom.
     */
    private static int ticks, zoomTicks;

    public static boolean aiming() { return aim; }
    public static void aim() { aim = !aim; CameraPaths.message(aim ? "aim_on" : "aim_off"); }
    public static void lights(SubmarineEntity submarine) {
        // Only acts when the local player is the submarine's m_146895_ passenger.
        if (Minecraft.m_91087_().f_91074_ == submarine.m_146895_())
            send(submarine, !submarine.spotlightOn(), false);
    }
    private static void send(SubmarineEntity submarine, boolean on, boolean auto) {
        PilotCamera.View view = PilotCamera.view();
        // Without aim, the submarine's current spotlight angles are sent back unchanged.
        float yaw = submarine.spotlightYaw(), pitch = submarine.spotlightPitch();
        if (aim && view != null) {
            Vec3 look = Vec3.m_82498_(view.pitch(), view.yaw()); RigidHull.Pose pose = submarine.hullPose();
            // Projects the world look vector onto the rows of pose.axis to express it in hull
            // space.
            double sx = look.f_82479_ * pose.axis[0][0] + look.f_82480_ * pose.axis[0][1] + look.f_82481_ * pose.axis[0][2];
            double sy = look.f_82479_ * pose.axis[1][0] + look.f_82480_ * pose.axis[1][1] + look.f_82481_ * pose.axis[1][2];
            double sz = look.f_82479_ * pose.axis[2][0] + look.f_82480_ * pose.axis[2][1] + look.f_82481_ * pose.axis[2][2];
            // A look along hull -Z gives yaw 0 and along +X gives 90; sy is clamped so rounding
            // past ±1 cannot make asin return NaN.
            yaw = (float) Math.toDegrees(Math.atan2(sx, -sz)); pitch = (float) -Math.toDegrees(Math.asin(Mth.m_14008_(sy, -1, 1)));
        }
        ModNetwork.CHANNEL.sendToServer(new ModNetwork.Optics(submarine.m_19879_(), on, yaw, pitch, auto));
    }
    public static void zoom(double delta) {
        // FOV stays within 20..100 and is saved on every change, e.g. 99 plus 2 becomes 100.
        CameraSettings settings = CameraSettings.get(); settings.fov = Mth.m_14008_(settings.fov + delta, 20, 100); settings.save();
    }
    @SubscribeEvent public static void key(InputEvent.Key e) { CameraKeys.suppress(); }
    @SubscribeEvent public static void actions(InputEvent.InteractionKeyMappingTriggered e) {
        Minecraft mc = Minecraft.m_91087_();
        // Interaction keys are cancelled without a hand swing only with no screen open, while
        // riding a submarine, and when the camera is off SEAT or a path is playing.
        if (mc.f_91080_ == null && mc.f_91074_ != null && mc.f_91074_.m_20202_() instanceof SubmarineEntity && (PilotCamera.effective() != CameraGeometry.Mode.SEAT || CameraPaths.playing())) {
            e.setCanceled(true); e.setSwingHand(false);
        }
    }

    @SubscribeEvent public static void tick(TickEvent.ClientTickEvent e) {
        // Work is done only in the END phase, once per tick.
        if (e.phase == TickEvent.Phase.START) return;
        Minecraft mc = Minecraft.m_91087_();
        if (!(mc.f_91074_ != null && mc.f_91074_.m_20202_() instanceof SubmarineEntity submarine)) {
            // Cleanup runs only when aboard was set, so it happens once after dismounting.
            if (aboard) { CameraPaths.leave(); CameraFocus.clear(); aim = false; aboard = false; } return;
        }
        if (MissileCamera.active()) {
            // Looping m_90859_ until false discards presses queued during the missile view so they
            // are not acted on later.
            for (KeyMapping key : CameraKeys.ALL) while (key.m_90859_());
            return;
        }
        aboard = true; ticks++; CameraSettings settings = CameraSettings.get();
        if (mc.f_91080_ == null && mc.m_91302_()) {
            while (VehicleKeyInput.pressed(CameraKeys.NEXT)) PilotCamera.cycle();
            if (VehicleKeyInput.pressed(CameraKeys.PANEL)) mc.m_91152_(new CameraScreen(submarine));
            if (VehicleKeyInput.pressed(CameraKeys.CINEMA)) { settings.cinematic = !settings.cinematic; settings.save(); }
            if (VehicleKeyInput.pressed(CameraKeys.FOCUS)) CameraFocus.select(submarine);
            if (VehicleKeyInput.pressed(CameraKeys.LIGHTS)) lights(submarine);
            if (VehicleKeyInput.pressed(CameraKeys.AIM)) aim();
            if (VehicleKeyInput.pressed(CameraKeys.HUD)) { settings.hud = !settings.hud; settings.save(); }
            if (VehicleKeyInput.pressed(CameraKeys.SHOT)) ExplorationCapture.request();
            if (VehicleKeyInput.pressed(CameraKeys.RECORD)) CameraPaths.toggleRecord(submarine);
            if (VehicleKeyInput.pressed(CameraKeys.PLAY)) CameraPaths.togglePlay(submarine);
            if (VehicleKeyInput.pressed(CameraKeys.AR)) { settings.ar = !settings.ar; settings.save(); }
            if (VehicleKeyInput.pressed(CameraKeys.PREDICTION)) { settings.prediction = !settings.prediction; settings.save(); }
            if (VehicleKeyInput.pressed(CameraKeys.SONAR)) { settings.sonar = !settings.sonar; settings.save(); }
            if (VehicleKeyInput.pressed(CameraKeys.STABILIZED)) { settings.stabilized = !settings.stabilized; settings.save(); }
            // Orbit moves in steps of 2 and stays within 0..24.
            if (VehicleKeyInput.pressed(CameraKeys.ORBIT_NEAR)) { settings.orbit = Math.max(0, settings.orbit - 2); settings.save(); }
            if (VehicleKeyInput.pressed(CameraKeys.ORBIT_FAR)) { settings.orbit = Math.min(24, settings.orbit + 2); settings.save(); }
            CameraGeometry.Mode[] modes = CameraGeometry.Mode.values();
            // The i-th direct-mode key selects the i-th Mode constant, so DIRECT_MODES cannot be
            // longer than Mode.values().
            for (int i = 0; i < CameraKeys.DIRECT_MODES.length; i++) if (VehicleKeyInput.pressed(CameraKeys.DIRECT_MODES[i])) PilotCamera.select(modes[i]);
            // Held zoom acts every second tick by 2 degrees; holding both keys cancels out.
            if (++zoomTicks % 2 == 0) {
                if (VehicleKeyInput.held(CameraKeys.ZOOM_IN)) zoom(-2);
                if (VehicleKeyInput.held(CameraKeys.ZOOM_OUT)) zoom(2);
            }
            // While aiming with the light on as the m_146895_ passenger, the aim direction is
            // re-sent every fifth tick, flagged as automatic.
            if (aim && submarine.spotlightOn() && submarine.m_146895_() == mc.f_91074_ && ticks % 5 == 0) send(submarine, true, true);
        } else for (KeyMapping key : CameraKeys.ALL) while (key.m_90859_());
    }
}
