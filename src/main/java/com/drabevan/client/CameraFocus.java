/*
 * Keeps a single client-side camera focus, which is either an entity or a block, and reports its
 * current world point each frame until it stops being valid. select() casts a 48-block ray along
 * the pilot camera view and takes the nearest hit, whether block or entity. It keeps that hit only
 * if CameraGeometry.optical accepts it in the hull's local frame. point() moves an entity focus to
 * follow the entity, and it clears the focus once that focus is gone, unloaded, air or too far
 * away. visible() is a separate lens-to-target sight check, and all state is static, so the client
 * has one focus at a time.
 */
package com.drabevan.client;

import com.drabevan.camera.CameraGeometry;
import com.drabevan.camera.LoadedRay;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.pilot.RigidHull;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Client-side camera focus on an entity or block, dropped once the target is gone or out of range. */
public final class CameraFocus {
    /**
     * entity and id together identify a focused entity, block marks a focused block, point is the
     * last world point and name is its label; clear() restores id -1 and name "" as the empty
     * state.
     */
    private static UUID entity; private static BlockPos block; private static Vec3 point; private static int id = -1; private static String name = "";

    public static void clear() { entity = null; block = null; point = null; id = -1; name = ""; }
    public static String name() { return name; }

    public static void select(SubmarineEntity s) {
        // When a focus is already held, selecting again works as a toggle and drops it instead of
        // picking a new target.
        if (point != null) { clear(); return; }
        PilotCamera.View view = PilotCamera.view();
        // With no view, or with the camera obstructed, the current state is left unchanged.
        if (view == null || PilotCamera.obstructed()) return;
        Vec3 from = view.position(), end = from.m_82549_(Vec3.m_82498_(view.pitch(), view.yaw()).m_82490_(48.0));
        BlockHitResult hit = LoadedRay.trace(s.m_9236_(), from, end, s, ClipContext.Block.OUTLINE);
        // best starts at the squared distance to the block hit or ray end, so an entity wins only
        // if its box is entered nearer than that. Squared distances order the same way as plain
        // distances.
        double best = from.m_82557_(hit.m_82450_()); Entity chosenEntity = null; Vec3 chosenEntityPoint = null;
        // Candidates are searched in the ray's bounding box grown by one block, and the filter
        // excludes the local player.
        for (Entity e : s.m_9236_().m_6249_(s, new AABB(from, end).m_82400_(1.0), candidate -> candidate.m_6084_() && !candidate.m_5833_() && !candidate.m_20365_(s) && candidate != Minecraft.m_91087_().f_91074_)) {
            // Each box is grown by 0.1 so that thin entities are easier to pick, and the clip
            // gives the entry point along from→end.
            Optional<Vec3> at = e.m_20191_().m_82400_(.1).m_82371_(from, end);
            if (at.isPresent() && from.m_82557_(at.get()) < best) { best = from.m_82557_(at.get()); chosenEntity = e; chosenEntityPoint = at.get(); }
        }
        Vec3 targetPoint = chosenEntity != null ? chosenEntityPoint : hit.m_82450_();
        RigidHull.Pose pose = s.renderPose(Minecraft.m_91087_().m_91296_());
        // Reject targets outside the current camera's optical view.
        if (!CameraGeometry.optical(s.model(), pose.local(from.f_82479_, from.f_82480_, from.f_82481_), pose.local(targetPoint.f_82479_, targetPoint.f_82480_, targetPoint.f_82481_))) return;
        // An entity hit takes precedence. A block is stored only when the ray really hit a block,
        // and if neither case applies the focus stays empty.
        if (chosenEntity != null) { entity = chosenEntity.m_20148_(); id = chosenEntity.m_19879_(); point = chosenEntityPoint; name = chosenEntity.m_5446_().getString(); }
        else if (hit.m_6662_() == HitResult.Type.BLOCK && !hit.m_82436_()) { block = hit.m_82425_().m_7949_(); point = hit.m_82450_(); name = s.m_9236_().m_8055_(block).m_60734_().m_49954_().getString(); }
    }

    /**
     * Validates and refreshes the focus on every call, so callers get null once the focus has been
     * cleared.
     */
    public static Vec3 point(SubmarineEntity s) {
        if (entity != null) {
            // Look up by network id, then confirm the UUID so a reused id is not followed.
            Entity e = s.m_9236_().m_6815_(id);
            if (e == null || !e.m_6084_() || !e.m_20148_().equals(entity)) { clear(); return null; }
            // An entity focus follows the centre of the entity's box on every call.
            point = e.m_20191_().m_82399_();
        }
        if (block != null && (!s.m_9236_().m_46805_(block) || s.m_9236_().m_8055_(block).m_60795_())) { clear(); return null; }
        // The limit is 96 blocks from the hull, compared squared as 9216.
        if (point != null && point.m_82557_(s.m_20182_()) > 96 * 96) { clear(); return null; }
        return point;
    }

    /** True when the target lies in the camera's optical view and no block stands between lens and target. */
    public static boolean visible(SubmarineEntity s, Vec3 lens, Vec3 target) {
        RigidHull.Pose pose = s.renderPose(Minecraft.m_91087_().m_91296_());
        // Visible when the VISUAL-shape trace from the lens stops within 0.4 blocks of the target
        // (0.4² = 0.16).
        return CameraGeometry.optical(s.model(), pose.local(lens.f_82479_, lens.f_82480_, lens.f_82481_), pose.local(target.f_82479_, target.f_82480_, target.f_82481_))
                && LoadedRay.trace(s.m_9236_(), lens, target, s, ClipContext.Block.VISUAL).m_82450_().m_82557_(target) < .16;
    }
}
