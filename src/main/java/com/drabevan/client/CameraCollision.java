/*
 * Keeps the submarine camera out of blocks and other submarine hulls. clip shortens the segment
 * from the eye to a desired camera position up to the nearest hit. clear checks that a single
 * point has room around it, and path combines both with the submarine's own hull test. All three
 * use a clearance radius from lens(), which grows with the wider of the configured and actual
 * field of view and with the window aspect. Other hulls are tested in each one's local frame at
 * its interpolated render pose.
 */
package com.drabevan.client;

import com.drabevan.camera.CameraGeometry;
import com.drabevan.camera.LoadedRay;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.pilot.RigidHull;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public final class CameraCollision {
    /** Minimum clearance (blocks) kept around the camera. */
    public static final double LENS = 0.14;

    private static double lens() {
        var window = Minecraft.m_91087_().m_91268_();
        // The height is clamped to at least 1 so a zero-height window cannot divide by zero.
        double aspect = window.m_85441_() / (double) Math.max(1, window.m_85442_());
        double fov = Math.max(CameraSettings.get().fov, PilotCamera.actualFov());
        double halfFov = Math.toRadians(fov / 2.0);
        // Never below LENS: 70° at aspect 16/9 gives 0.05*0.700*1.778+0.035 ≈ 0.097, so 0.14 is
        // used, while 110° gives ≈ 0.162.
        return Math.max(LENS, 0.05 * Math.tan(halfFov) * Math.max(1, aspect) + 0.035);
    }

    /**
     * Returns the smallest hit fraction along eye→desired over all other live submarines'
     * collision parts, where 1.0 means no hit; the search box is padded by margin plus one block.
     */
    private static double otherHulls(SubmarineEntity self, Vec3 eye, Vec3 desired, double margin) {
        double fraction = 1.0;
        float partial = Minecraft.m_91087_().m_91296_();
        for (SubmarineEntity other : self.m_9236_().m_6443_(SubmarineEntity.class,
                new AABB(eye, desired).m_82400_(margin + 1.0),
                candidate -> candidate != self && candidate.m_6084_())) {
            RigidHull.Pose pose = other.renderPose(partial);
            // Both endpoints are moved into the other hull's local frame so its parts can be
            // tested there.
            double[] from = pose.local(eye.f_82479_, eye.f_82480_, eye.f_82481_), to = pose.local(desired.f_82479_, desired.f_82480_, desired.f_82481_);
            for (double[] part : other.model().collisionParts()) fraction = Math.min(fraction, CameraGeometry.first(from, to, part, margin / 1.2));
        }
        return fraction;
    }

    public static Vec3 clip(SubmarineEntity submarine, Vec3 eye, Vec3 desired) {
        double margin = lens();
        Vec3 delta = desired.m_82546_(eye);
        double length = delta.m_82553_();
        // A near-zero segment would divide by length below, so the desired point is returned
        // unchanged.
        if (length < 1.0e-7) return desired;
        double fraction = 1.0;
        // Casts eight rays, one from each corner of a cube of half-size margin, so the camera's
        // volume is swept rather than a thin line.
        for (int corner = 0; corner < 8; corner++) {
            Vec3 offset = new Vec3((corner & 1) == 0 ? -margin : margin, (corner & 2) == 0 ? -margin : margin,
                    (corner & 4) == 0 ? -margin : margin);
            Vec3 start = eye.m_82549_(offset);
            BlockHitResult hit = LoadedRay.trace(submarine.m_9236_(), start, desired.m_82549_(offset), submarine, ClipContext.Block.VISUAL);
            if (hit.m_6662_() != HitResult.Type.MISS) {
                // The hit distance is reduced by margin and normalised by segment length, clamped
                // at 0; a hit at 3.0 on a 5.0 segment with margin 0.14 gives 0.572.
                fraction = Math.min(fraction, Math.max(0.0, (hit.m_82450_().m_82554_(start) - margin) / length));
            }
        }
        double other = otherHulls(submarine, eye, desired, margin);
        // The hull fraction is already normalised, so margin is converted to a fraction by
        // dividing by length before subtracting.
        if (other < 1.0) fraction = Math.min(fraction, Math.max(0.0, other - margin / length));
        return eye.m_82549_(delta.m_82490_(fraction));
    }

    public static boolean clear(SubmarineEntity submarine, RigidHull.Pose pose, Vec3 world) {
        // Non-finite points and positions failing either level check are rejected before any
        // geometry work.
        if (!Double.isFinite(world.m_82556_()) || !submarine.m_9236_().m_46805_(BlockPos.m_274446_(world))
                || !submarine.m_9236_().m_46739_(BlockPos.m_274446_(world))) return false;
        double margin = lens();
        double[] local = pose.local(world.f_82479_, world.f_82480_, world.f_82481_);
        // Own and other hulls are tested as a zero-length segment at the point itself.
        if (!CameraGeometry.clear(submarine.model(), local, local, margin / 1.2) || otherHulls(submarine, world, world, margin) < 1.0) return false;
        AABB volume = new AABB(world.f_82479_ - margin, world.f_82480_ - margin, world.f_82481_ - margin, world.f_82479_ + margin, world.f_82480_ + margin, world.f_82481_ + margin);
        // Scans every block cell the margin cube touches; any cell failing the level check, or any
        // collision box overlapping the cube, fails the test.
        for (int x = Mth.m_14107_(volume.f_82288_); x <= Mth.m_14107_(volume.f_82291_); x++)
            for (int y = Mth.m_14107_(volume.f_82289_); y <= Mth.m_14107_(volume.f_82292_); y++)
                for (int z = Mth.m_14107_(volume.f_82290_); z <= Mth.m_14107_(volume.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!submarine.m_9236_().m_46805_(pos)) return false;
                    BlockState state = submarine.m_9236_().m_8055_(pos);
                    for (AABB box : state.m_60771_(submarine.m_9236_(), pos, CollisionContext.m_82750_(submarine)).m_83299_())
                        if (box.m_82338_(pos).m_82381_(volume)) return false;
                }
        return true;
    }

    public static boolean path(SubmarineEntity submarine, RigidHull.Pose pose, Vec3 from, Vec3 to) {
        // The segment must also be unclipped, with the clipped end within 0.001 blocks (squared
        // distance under 1e-6), and the destination must be clear.
        return CameraGeometry.clear(submarine.model(), pose.local(from.f_82479_, from.f_82480_, from.f_82481_), pose.local(to.f_82479_, to.f_82480_, to.f_82481_), lens() / 1.2)
                && clip(submarine, from, to).m_82557_(to) < 1.0e-6 && clear(submarine, pose, to);
    }
}
