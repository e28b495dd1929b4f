/*
 * Computes the camera view for a player riding a SubmarineEntity and feeds it to rendering through
 * Forge client events and static hooks. position() does the main work. It derives a per-mode eye
 * point and angles from the interpolated hull pose, then applies orbit clipping, cinematic
 * smoothing and focus tracking. It then blends or fade-cuts between modes, and may replace the
 * result with a CameraPaths playback frame. The result is kept in the static view, which yaw(),
 * pitch(), exterior(), detached() and angles() read later, so they reflect the last position()
 * call. fov() smooths lensFov on its own, and position() copies that value into each stored view.
 */
package com.drabevan.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.drabevan.camera.CameraGeometry;
import com.drabevan.camera.CameraTrack;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.pilot.RigidHull;

import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client camera for submarine passengers: builds the rider's view from the hull pose, the camera
 * mode, mode transitions, collision checks and camera path playback.
 */
@Mod.EventBusSubscriber(modid = "drabevan", value = Dist.CLIENT)
public final class PilotCamera {

    /** Final view after geometry, transitions, collision and lens field of view. */
    public record View(Vec3 position, float yaw, float pitch, float roll, double fov, boolean exterior) {}

    /** FOV multiplier for the periscope camera. */
    public static final double PERISCOPE_ZOOM = 0.40D;
    /**
     * previousMode is the mode used in the last frame; a mismatch with the current mode starts a
     * transition, and the null set by invalidateTransition forces one.
     */
    private static CameraGeometry.Mode selected = CameraGeometry.Mode.SEAT;
    private static CameraGeometry.Mode previousMode = CameraGeometry.Mode.SEAT;
    /**
     * Null while not aboard or right after switching to another ship, which disables smoothing
     * that needs a prior view.
     */
    private static View view;
    /**
     * The view captured when the mode changed; transitionAge counts seconds since then and starts
     * at 1, past the 0.45 s window, so no transition runs until one is started.
     */
    private static View transitionFrom;
    private static UUID boat;
    /**
     * Eased toward settings.orbit every frame so distance changes slide rather than jump.
     */
    private static double orbitDistance = 4.0D;
    private static double lensFov = 70.0D;
    /**
     * System.nanoTime stamps of the last FOV and position samples; zero means there is no previous
     * sample to measure elapsed time from.
     */
    private static long fovTime;
    private static long frameTime;
    private static double transitionAge = 1.0D;
    /**
     * Set when the straight path between the old and new eye is not clear, so the transition fades
     * through black instead of sliding.
     */
    private static boolean fadeCut;
    private static boolean blocked;
    private static float fade;
    /**
     * Hull yaw from the last frame, used to rotate the previous view yaw by the hull's turn since
     * then.
     */
    private static float previousHullYaw;

    /** Field of view currently applied by the lens smoothing. */
    public static double actualFov() {
        return lensFov;
    }

    /** Latest computed camera view, or null when not aboard. */
    public static View view() {
        return view;
    }

    /** Camera mode selected by the player. */
    public static CameraGeometry.Mode mode() {
        return selected;
    }

    /** Mode in use: vanilla third-person views force the orbit camera. */
    public static CameraGeometry.Mode effective() {
        return Minecraft.m_91087_().f_91066_.m_92176_().m_90612_() ? selected : CameraGeometry.Mode.ORBIT;
    }

    /** Whether the current view is outside the hull. */
    public static boolean exterior() {
        return view != null ? view.exterior() : effective().exterior();
    }

    /** Whether collision prevented a trustworthy sample or the destination remains obstructed. */
    public static boolean obstructed() {
        return blocked;
    }

    /** Screen blackout amount: full when obstructed, otherwise the transition fade. */
    public static float blackout() {
        return blocked ? 1F : fade;
    }

    /** Selects a camera mode, resets vanilla to first person and stops path playback. */
    public static void select(CameraGeometry.Mode next) {
        selected = next;
        Minecraft.m_91087_().f_91066_.m_92157_(CameraType.FIRST_PERSON);
        CameraPaths.stopPlayback();
    }

    /** Forgets the previous mode so the next frame starts a fresh transition. */
    public static void invalidateTransition() {
        previousMode = null;
    }

    /** Advances to the next camera mode. */
    public static void cycle() {
        // The modulo wraps the last mode back to the first; going through select also resets to
        // first person and stops playback.
        select(CameraGeometry.Mode.values()[(selected.ordinal() + 1) % CameraGeometry.Mode.values().length]);
    }

    /** Whether vanilla should treat the camera as detached; submarine riders use the current view. */
    public static boolean detached(Entity entity, boolean vanilla) {
        return entity != null && entity.m_20202_() instanceof SubmarineEntity ? exterior() : vanilla;
    }

    /**
     * Uses the stored view yaw only while the camera entity is aboard, and otherwise the camera's
     * own value; pitch below works the same way.
     */
    public static float yaw(Camera camera) {
        return view != null && aboard(camera.m_90592_()) ? view.yaw() : camera.m_90590_();
    }

    public static float pitch(Camera camera) {
        return view != null && aboard(camera.m_90592_()) ? view.pitch() : camera.m_90589_();
    }

    /** Hides the first-person hand aboard in immersive mode or any camera other than the seat. */
    @SubscribeEvent
    public static void hand(RenderHandEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && aboard(minecraft.f_91074_)
                && (SubmarineControlEvents.immersive || effective() != CameraGeometry.Mode.SEAT)) {
            event.setCanceled(true);
        }
    }

    /** Tilts riding players with the hull's pitch and roll. */
    @SubscribeEvent
    public static void rider(RenderPlayerEvent.Pre event) {
        if (!(event.getEntity().m_20202_() instanceof SubmarineEntity ship)) {
            return;
        }
        float partial = event.getPartialTick();
        float yaw = ship.renderedYaw(partial);
        PoseStack pose = event.getPoseStack();
        // Yaw is undone, pitch then roll applied, then yaw restored, so the tilt happens about the
        // hull's own axes rather than the world axes.
        pose.m_252781_(Axis.f_252436_.m_252977_(180F - yaw));
        pose.m_252781_(Axis.f_252529_.m_252977_(ship.renderedPitch(partial)));
        pose.m_252781_(Axis.f_252403_.m_252977_(ship.renderedRoll(partial)));
        pose.m_252781_(Axis.f_252436_.m_252977_(yaw - 180F));
    }

    private static boolean aboard(Entity entity) {
        return entity != null && entity.m_20202_() instanceof SubmarineEntity;
    }

    /**
     * Maps a mount offset through the hull pose into world coordinates.
     */
    private static Vec3 point(RigidHull.Pose pose, CameraGeometry.Mount mount) {
        double[] p = pose.point(mount.x(), mount.y(), mount.z());
        return new Vec3(p[0], p[1], p[2]);
    }

    /** Computes a collision-checked camera pose for the current rider. */
    public static Vec3 position(Camera camera, Entity renderEntity, boolean thirdPerson, float partial) {
        // Leaving the ship clears per-ride state, so boarding again starts with the default frame
        // time and no fade or block.
        if (!aboard(renderEntity)) {
            view = null;
            boat = null;
            frameTime = 0L;
            fade = 0F;
            blocked = false;
            return camera.m_90583_();
        }
        SubmarineEntity ship = (SubmarineEntity) renderEntity.m_20202_();
        CameraSettings settings = CameraSettings.get();
        CameraGeometry.Mode mode = effective();
        RigidHull.Pose pose = ship.renderPose(partial);
        long now = System.nanoTime();
        // The first frame assumes 1/60 s; later gaps are capped at 0.1 s, so a 250 ms stall
        // advances smoothing as if only 0.1 s passed.
        double dt = frameTime == 0L ? 1D / 60D : Math.min(0.1D, (now - frameTime) * 1.0e-9D);
        frameTime = now;
        if (Minecraft.m_91087_().m_91104_()) {
            dt = 0D;
        }
        // A different ship UUID drops the old view and transition and snaps the orbit distance
        // instead of easing from the previous ship's value.
        if (!ship.m_20148_().equals(boat)) {
            boat = ship.m_20148_();
            view = null;
            transitionFrom = null;
            transitionAge = 1D;
            CameraFocus.clear();
            CameraPaths.enter(ship);
            orbitDistance = settings.orbit;
        }
        orbitDistance += (settings.orbit - orbitDistance) * CameraGeometry.blend(dt, 0.18D);

        // A render entity missing from the passenger list falls back to the vanilla position and
        // leaves the stored view untouched.
        int seat = ship.m_20197_().indexOf(renderEntity);
        if (seat < 0) {
            return camera.m_90583_();
        }
        CameraGeometry.Mount mount = CameraGeometry.mount(ship.model(), mode, seat, renderEntity.m_20192_());
        Vec3 eye = point(pose, mount);
        float yaw = Mth.m_14189_(partial, renderEntity.f_19859_, renderEntity.m_146908_());
        float pitch = Mth.m_14179_(partial, renderEntity.f_19860_, renderEntity.m_146909_());
        float roll = 0F;
        // Carry the rider's yaw along with the hull's rendered rotation.
        float hull = ship.renderedYaw(partial);
        yaw = (float) CameraGeometry.carriedYaw(yaw, ship.m_146908_(), hull);

        // Fixed-direction modes override the rider's look. Cabin and rear follow hull pitch unless
        // stabilized, with the sign flipped for rear because it faces backward. Bottom looks
        // straight down, and port and starboard look sideways.
        if (mode == CameraGeometry.Mode.CABIN) {
            yaw = hull;
            pitch = settings.stabilized ? 0F : -ship.renderedPitch(partial);
        } else if (mode == CameraGeometry.Mode.REAR) {
            yaw = hull + 180F;
            pitch = settings.stabilized ? 0F : ship.renderedPitch(partial);
        } else if (mode == CameraGeometry.Mode.BOTTOM) {
            yaw = hull; pitch = 90F;
        } else if (mode == CameraGeometry.Mode.PORT) {
            yaw = hull - 90F; pitch = 0F;
        } else if (mode == CameraGeometry.Mode.STARBOARD) {
            yaw = hull + 90F; pitch = 0F;
        } else if (mode == CameraGeometry.Mode.ORBIT) {
            // The pivot is the mount point. The camera sits distance back along the look vector
            // and is clipped by CameraCollision.clip, and the angles are then recomputed from the
            // clipped eye to the pivot, so it still aims at the pivot when pulled in.
            Vec3 pivot = eye;
            pitch = Mth.m_14036_(pitch, -75F, 75F);
            // The front-facing third-person view turns the orbit around by flipping yaw 180
            // degrees and negating pitch.
            if (Minecraft.m_91087_().f_91066_.m_92176_() == CameraType.THIRD_PERSON_FRONT) {
                yaw += 180F;
                pitch = -pitch;
            }
            // Smoothing runs only with a prior view in the same mode, leaving mode switches to the
            // transition code below.
            if (settings.cinematic && view != null && previousMode == mode) {
                yaw = (float) CameraGeometry.angle(view.yaw(), yaw, CameraGeometry.blend(dt, 0.22D));
                pitch = Mth.m_14179_((float) CameraGeometry.blend(dt, 0.22D), view.pitch(), pitch);
            }
            // Radius of the model plus the eased orbit distance, for example 3 + 4 gives the
            // camera 7 blocks from the pivot.
            double distance = CameraGeometry.radius(ship.model()) + orbitDistance;
            Vec3 offset = Vec3.m_82498_(pitch, yaw).m_82490_(distance);
            eye = CameraCollision.clip(ship, pivot, pivot.m_82546_(offset));
            Vec3 delta = pivot.m_82546_(eye);
            yaw = lookYaw(delta);
            pitch = lookPitch(delta);
        } else if (mode == CameraGeometry.Mode.PERISCOPE) {
            pitch = Mth.m_14036_(pitch, -35F, 35F);
        } else if (mode == CameraGeometry.Mode.SEAT && SubmarineControlEvents.immersive
                && !settings.stabilized) {
            // A slight share of the hull's pitch and roll for immersion.
            pitch -= ship.renderedPitch(partial) * 0.10F;
            roll = ship.renderedRoll(partial) * 0.20F;
        }
        // The previous yaw is first carried by the hull's rotation since last frame, so the lag
        // applies only to the rider's own input and not to the hull turning.
        if (mode == CameraGeometry.Mode.SEAT && settings.cinematic && view != null
                && previousMode == mode) {
            double amount = CameraGeometry.blend(dt, 0.20D);
            double previous = CameraGeometry.carriedYaw(view.yaw(), previousHullYaw, hull);
            yaw = (float) CameraGeometry.angle(previous, yaw, amount);
            pitch = Mth.m_14179_((float) amount, view.pitch(), pitch);
        }
        // Interior modes follow the focus only within 70 degrees of the hull heading; with the
        // hull at 0 and the focus at 90 degrees, it is ignored.
        Vec3 focus = CameraFocus.point(ship);
        if (settings.focus && focus != null && mode != CameraGeometry.Mode.BOTTOM
                && CameraFocus.visible(ship, eye, focus)) {
            Vec3 delta = focus.m_82546_(eye);
            float fy = lookYaw(delta), fp = lookPitch(delta);
            if (mode.exterior() || Math.abs(Mth.m_14177_(fy - hull)) < 70F) {
                double amount = CameraGeometry.blend(dt, 0.22D);
                // With no prior view the camera snaps straight to the focus.
                yaw = view == null ? fy : (float) CameraGeometry.angle(view.yaw(), fy, amount);
                pitch = view == null ? fp : Mth.m_14179_((float) amount, view.pitch(), fp);
            }
        }
        // The settings FOV here is replaced by lensFov just before the view is stored.
        View target = new View(eye, yaw, Mth.m_14036_(pitch, -90F, 90F), roll, settings.fov, mode.exterior());
        // Collision check of the mode's own eye; accepted playback overrides it.
        boolean valid = CameraCollision.clear(ship, pose, eye);
        // The fade-or-slide choice is made once, when the transition starts, from the path between
        // the old and new eye.
        if (mode != previousMode && view != null) {
            transitionFrom = view;
            transitionAge = 0D;
            fadeCut = !CameraCollision.path(ship, pose, view.position(), eye);
        }
        // Driven by dt, so a paused game, where dt is zero, freezes the transition.
        transitionAge += dt;
        fade = 0F;
        if (transitionFrom != null && transitionAge < 0.45D) {
            double progress = Mth.m_14008_(transitionAge / 0.45D, 0D, 1D);
            if (fadeCut) {
                // The fade is a triangle over 0.45 s. At 0.1125 s, progress is 0.25 and fade is
                // 0.5. The old view is held for the first half.
                fade = (float) (progress < 0.5D ? progress * 2D : (1D - progress) * 2D);
                if (progress < 0.5D) {
                    target = transitionFrom;
                } else if (transitionAge - dt < 0.225D) {
                    fade = 1F;
                }
            } else {
                // Smoothstep easing: progress 0.25 gives 0.15625 and 0.5 gives 0.5.
                double smooth = progress * progress * (3D - 2D * progress);
                Vec3 blended = transitionFrom.position().m_165921_(eye, smooth);
                // If the blended point cannot be reached from the start, the target stays at the
                // new eye and the frame blacks out.
                if (CameraCollision.path(ship, pose, transitionFrom.position(), blended)) {
                    target = new View(blended, (float) CameraGeometry.angle(transitionFrom.yaw(), yaw, smooth),
                            Mth.m_14179_((float) smooth, transitionFrom.pitch(), pitch), 0F,
                            Mth.m_14139_(smooth, transitionFrom.fov(), settings.fov), mode.exterior());
                } else { fade = 1F; }
            }
        }
        // Updated before playback, so playback frames do not affect mode-change detection.
        previousMode = mode;
        CameraTrack.Frame replay = CameraPaths.sample(ship, partial);
        if (replay != null) {
            Vec3 playback = new Vec3(replay.x(), replay.y(), replay.z());
            // Playback is rejected when it is over 64 blocks from the ship (squared distances
            // compared), when its point is not clear, or when a hop under 4 blocks has a blocked
            // path. Rejection notifies CameraPaths and blacks out the frame, keeping the mode's
            // view.
            if (playback.m_82557_(ship.m_20182_()) > 64D * 64D
                    || !CameraCollision.clear(ship, pose, playback)
                    || (view != null && view.position().m_82557_(playback) < 4D * 4D
                    && !CameraCollision.path(ship, pose, view.position(), playback))) {
                CameraPaths.blocked();
                fade = 1F;
            } else {
                // A jump of 4 blocks or more is masked by a black frame instead of being shown as
                // a sweep.
                if (view != null && view.position().m_82557_(playback) >= 4D * 4D) {
                    fade = 1F;
                }
                target = new View(playback, replay.yaw(), replay.pitch(), 0F, replay.fov(), replay.exterior());
                valid = true;
            }
        }
        // Playback sets valid, but the final position is still checked, so both conditions must
        // hold.
        boolean accepted = valid && CameraCollision.clear(ship, pose, target.position());
        target = new View(target.position(), target.yaw(), target.pitch(), target.roll(), lensFov, target.exterior());
        blocked = !accepted;
        previousHullYaw = hull;
        view = target;
        // Tells CameraPaths whether this frame was obscured by a block or a fade.
        CameraPaths.frame(ship, partial, view, blocked || fade > 0.01F);
        return view.position();
    }

    /**
     * Yaw is atan2(-x, z) in degrees: a delta of (0,0,1) gives 0 and (-1,0,0) gives 90. Pitch is
     * positive looking down, so (0,-1,0) gives 90.
     */
    public static float lookYaw(Vec3 d) { return (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)); }
    public static float lookPitch(Vec3 d) { return (float) -Math.toDegrees(Math.atan2(d.f_82480_, d.m_165924_())); }

    /** Applies the computed view angles and roll while aboard. */
    @SubscribeEvent
    public static void angles(ViewportEvent.ComputeCameraAngles event) {
        if (view == null || !aboard(event.getCamera().m_90592_())) return;
        event.setYaw(view.yaw());
        event.setPitch(view.pitch());
        event.setRoll(view.roll());
    }

    /**
     * Smooths the field of view toward the configured value, narrowed for the periscope;
     * path playback frames set it directly.
     */
    @SubscribeEvent
    public static void fov(ViewportEvent.ComputeFov event) {
        Minecraft minecraft = Minecraft.m_91087_();
        Entity entity = minecraft.m_91288_();
        // Resetting the stamp makes the next boarding snap to the target FOV instead of easing in.
        if (!aboard(entity)) {
            fovTime = 0L;
            return;
        }
        SubmarineEntity ship = (SubmarineEntity) entity.m_20202_();
        // Playback frames set the FOV directly with no smoothing.
        CameraTrack.Frame replay = CameraPaths.peek(ship, (float) event.getPartialTick());
        if (replay != null) {
            lensFov = replay.fov();
        } else if (event.usedConfiguredFov()) {
            long fovNow = System.nanoTime();
            // For example, a configured 70 gives a periscope target of 28.
            double target = CameraSettings.get().fov
                    * (effective() == CameraGeometry.Mode.PERISCOPE ? PERISCOPE_ZOOM : 1D);
            if (fovTime == 0L) {
                lensFov = target;
            } else if (!minecraft.m_91104_()) {
                lensFov += (target - lensFov) * CameraGeometry.blend((fovNow - fovTime) * 1.0e-9D, 0.12D);
            }
            fovTime = fovNow;
        }
        event.setFOV(lensFov);
    }
}
