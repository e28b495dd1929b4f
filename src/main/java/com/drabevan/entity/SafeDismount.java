/*
 * Cancels a living rider's dismount from a living submarine when find returns no spot, and sends
 * "blocked" through CabinService if the rider is a player. find tries hull-roof spots first, then
 * spots beside the hull over water or collidable ground, then spots above the bounding box. clear
 * judges each spot. detachForTransfer uses the shared transfers set to detach a rider while
 * skipping this check.
 */
package com.drabevan.entity;

import com.drabevan.cabin.CabinService;
import com.drabevan.fleet.FleetModel;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "drabevan")
public final class SafeDismount {
    // Riders being moved on purpose; their dismount is never blocked.
    private static final Set<UUID> transfers = new HashSet<>();

    private SafeDismount() {
    }

    /**
     * The UUID is added before m_8127_, so a dismount event raised during that call sees it.
     * finally removes it even if the call throws, so the rider is not left exempt.
     */
    public static void detachForTransfer(LivingEntity rider) {
        transfers.add(rider.m_20148_());
        try {
            rider.m_8127_();
        } finally {
            transfers.remove(rider.m_20148_());
        }
    }

    @SubscribeEvent
    public static void dismount(EntityMountEvent event) {
        // Every condition must hold for the cancel; find is last, so && runs the search only once
        // the cheaper checks pass.
        if (event.isDismounting()
                && event.getEntityMounting() instanceof LivingEntity rider
                && event.getEntityBeingMounted() instanceof SubmarineEntity sub
                && sub.m_6084_()
                && rider.m_6084_()
                && !sub.m_9236_().f_46443_
                && !transfers.contains(rider.m_20148_())
                && find(sub, rider).isEmpty()) {
            event.setCanceled(true);
            // Only players get a message; other living riders are simply kept mounted.
            if (rider instanceof ServerPlayer player) {
                CabinService.tell(player, "blocked");
            }
        }
    }

    public static Optional<Vec3> find(SubmarineEntity sub, LivingEntity rider) {
        FleetModel model = sub.model();
        // Roof plus 0.09, plus 0.14 if |pitch| + |roll| exceeds 0.01, else 0.025. With roof 2.0
        // that gives 2.115 level and 2.23 tilted.
        double y = model.roof
                + 0.09
                + (Math.abs(sub.hullPitch()) + Math.abs(sub.hullRoll()) > 0.01 ? 0.14 : 0.025);
        // Five lengthwise positions times three columns give 15 roof candidates. They are tried
        // position by position, centre column first.
        double[] depths = {
                model.hatchZ - 0.80,
                model.hatchZ + 0.80,
                model.front + 0.70,
                model.rear - 0.55,
                (model.front + model.rear) / 2
        };
        double[] columns = {
                0,
                -model.halfWidth + 0.55,
                model.halfWidth - 0.55
        };
        for (double z : depths) {
            for (double column : columns) {
                double[] world = sub.hullPose().point(column, y, z);
                Vec3 candidate = new Vec3(world[0], world[1], world[2]);
                if (clear(sub, rider, candidate)) {
                    return Optional.of(candidate);
                }
            }
        }

        // Side spots need the block below to hold water or have a non-empty collision
        // shape. Positions whose block below is unavailable are skipped.
        for (double side : new double[]{-1, 1}) {
            for (double z : new double[]{model.hatchZ, 0, model.front + 0.50}) {
                for (double drop : new double[]{0, -0.80, 0.80}) {
                    double[] world = sub.hullPose().point(
                            side * (model.halfWidth + 1.05),
                            -0.55 + drop,
                            z);
                    Vec3 candidate = new Vec3(world[0], world[1], world[2]);
                    BlockPos foot = BlockPos.m_274446_(candidate).m_7495_();
                    if (!sub.m_9236_().m_46805_(foot)) {
                        continue;
                    }
                    BlockState floor = sub.m_9236_().m_8055_(foot);
                    boolean surface = sub.m_9236_().m_6425_(foot).m_205070_(FluidTags.f_13131_)
                            || !floor.m_60812_(sub.m_9236_(), foot).m_83281_();
                    if (surface && clear(sub, rider, candidate)) {
                        return Optional.of(candidate);
                    }
                }
            }
        }

        // Last resort: three candidates at heights 0.05, 1.05 and 2.05 over the bounding box's
        // f_82292_.
        for (double rise : new double[]{0.05, 1.05, 2.05}) {
            Vec3 candidate = new Vec3(sub.m_20185_(), sub.m_20191_().f_82292_ + rise, sub.m_20189_());
            if (clear(sub, rider, candidate)) {
                return Optional.of(candidate);
            }
        }
        // All 36 candidates failed, which leads dismount to cancel the dismount.
        return Optional.empty();
    }

    /**
     * Builds a box with the rider's standing dimensions, feet at the candidate and centred
     * horizontally, adjusted by 0.001. It returns false at the first failed check: level height
     * and border, chunk availability, hull boxes, m_45756_, then hazardous blocks.
     */
    public static boolean clear(SubmarineEntity sub, LivingEntity rider, Vec3 candidate) {
        EntityDimensions standing = rider.m_6972_(Pose.STANDING);
        AABB body = new AABB(
                candidate.f_82479_ - standing.f_20377_ / 2,
                candidate.f_82480_,
                candidate.f_82481_ - standing.f_20377_ / 2,
                candidate.f_82479_ + standing.f_20377_ / 2,
                candidate.f_82480_ + standing.f_20378_,
                candidate.f_82481_ + standing.f_20377_ / 2)
                .m_82406_(0.001);
        if (body.f_82289_ < sub.m_9236_().m_141937_()
                || body.f_82292_ >= sub.m_9236_().m_151558_()
                || !sub.m_9236_().m_6857_().m_61935_(body)) {
            return false;
        }
        // Floor then >> 4 gives chunk indices even for negatives, e.g. x -0.3 floors to -1 and
        // lands in chunk -1; any unreported chunk rejects the spot.
        for (int chunkX = Mth.m_14107_(body.f_82288_) >> 4; chunkX <= Mth.m_14107_(body.f_82291_) >> 4; chunkX++) {
            for (int chunkZ = Mth.m_14107_(body.f_82290_) >> 4; chunkZ <= Mth.m_14107_(body.f_82293_) >> 4; chunkZ++) {
                if (!sub.m_9236_().m_7232_(chunkX, chunkZ)) {
                    return false;
                }
            }
        }

        // Each returned array is one hull box as six bounds; the rider box and the hull pose are
        // passed in, and touching any box rules the spot out.
        for (double[] box : HullGeometry.boxes(
                sub.getVariant(),
                sub.m_20185_(),
                sub.m_20186_(),
                sub.m_20189_(),
                sub.m_146908_(),
                sub.hullPitch(),
                sub.hullRoll(),
                body.f_82288_,
                body.f_82289_,
                body.f_82290_,
                body.f_82291_,
                body.f_82292_,
                body.f_82293_,
                true)) {
            if (body.m_82381_(new AABB(box[0], box[1], box[2], box[3], box[4], box[5]))) {
                return false;
            }
        }
        if (!sub.m_9236_().m_45756_(rider, body)) {
            return false;
        }
        // Covers every block position between the floored corners of the box, both ends included.
        for (BlockPos position : BlockPos.m_121940_(
                BlockPos.m_274561_(body.f_82288_, body.f_82289_, body.f_82290_),
                BlockPos.m_274561_(body.f_82291_, body.f_82292_, body.f_82293_))) {
            BlockState state = sub.m_9236_().m_8055_(position);
            // Any covered block holding lava, or fire, soul fire, cactus, magma or a sweet berry
            // bush, rules the spot out, even without collision.
            if (state.m_60819_().m_205070_(FluidTags.f_13132_)
                    || state.m_60713_(Blocks.f_50083_)
                    || state.m_60713_(Blocks.f_50084_)
                    || state.m_60713_(Blocks.f_50128_)
                    || state.m_60713_(Blocks.f_50450_)
                    || state.m_60713_(Blocks.f_50685_)) {
                return false;
            }
        }
        return true;
    }
}
