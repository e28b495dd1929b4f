// A stand-in for Minecraft's Explosion, written for this project: no rays, no randomness. Entities
// within twice the radius are hurt and pushed less with distance; blocks within the radius break
// when the power left at them, radius less distance, beats 0.3 times their explosion resistance.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level; private final Entity source; private final DamageSource damage; private final Vec3 centre; private final float radius; private final boolean fire, breaksBlocks;
    public Explosion(Level level, Entity source, DamageSource damage, double x, double y, double z, float radius, boolean fire, boolean breaksBlocks) {
        this.level = level; this.source = source; this.damage = damage; centre = new Vec3(x, y, z); this.radius = radius; this.fire = fire; this.breaksBlocks = breaksBlocks;
    }
    /** Hurts and pushes the entities, then breaks the blocks (their drops fall) and, for a fiery blast, lights each bared spot that has a floor. */
    public void explode() {
        double reach = radius * 2;
        for (Entity e : level.getEntities(source, new AABB(centre, centre).inflate(reach), Entity::isAlive)) {
            double f = 1 - e.position().distanceTo(centre) / reach;
            if (f <= 0) continue;
            e.hurt(damage, (float) (f * radius * 4));
            e.setDeltaMovement(e.getDeltaMovement().add(e.position().subtract(centre).normalize().scale(f)));
        }
        if (!breaksBlocks) return;
        List<BlockPos> broken = new ArrayList<>(); int r = Mth.ceil(radius);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(centre).offset(-r, -r, -r), BlockPos.containing(centre).offset(r, r, r))) {
            double d = p.getCenter().distanceTo(centre); BlockState s = level.getBlockState(p);
            if (d <= radius && !s.isAir() && s.getFluidState().isEmpty() && radius - d > 0.3 * s.getBlock().properties().explosionResistance()) broken.add(p);
        }
        for (BlockPos p : broken) level.destroyBlock(p, true, source);
        if (fire) for (BlockPos p : broken) if (level.isEmptyBlock(p) && !level.getBlockState(p.below()).getCollisionShape(level, p.below()).isEmpty()) level.setBlockAndUpdate(p, Blocks.FIRE.defaultBlockState());
    }
}
