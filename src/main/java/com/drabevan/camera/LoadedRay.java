/*
 * Traces a block ray that cannot reach positions failing either level check. It samples the
 * from-to segment at steps + 1 evenly spaced fractions. At the first sample that fails, it cuts
 * the end back to the previous sample and clips only up to there. If that shortened trace misses,
 * it reports a hit at the cut point, facing UP.
 */
package com.drabevan.camera;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Block ray that stops before unloaded or out-of-bounds positions and reports a hit there. */
public final class LoadedRay {
    public static BlockHitResult trace(Level level, Vec3 from, Vec3 to, Entity entity, ClipContext.Block shapeContext) {
        Vec3 delta = to.m_82546_(from);
        int steps = Math.max(1, (int) Math.ceil(delta.m_82553_() * 2));
        Vec3 end = to;
        boolean unloaded = false;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos position = BlockPos.m_274446_(point);
            if (!level.m_46805_(position) || !level.m_46739_(position)) {
                // Backs up one sample, or to from itself when the very first sample fails.
                end = from.m_82549_(delta.m_82490_((double) Math.max(0, i - 1) / steps));
                unloaded = true;
                break;
            }
        }
        BlockHitResult result = level.m_45547_(new ClipContext(from, end, shapeContext, ClipContext.Fluid.NONE, entity));
        if (unloaded && result.m_6662_() == HitResult.Type.MISS) {
            // The final true flag marks this hit as made up rather than found on a block.
            return new BlockHitResult(end, Direction.UP, BlockPos.m_274446_(end), true);
        }
        return result;
    }
}
