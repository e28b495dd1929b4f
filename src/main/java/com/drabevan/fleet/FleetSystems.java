/*
 * Runs the server-side, per-tick behaviour of a submarine according to its variant and state
 * flags: drilling blocks into stored loot, crane recovery of nearby submarines, luring and netting
 * fish, a shield that pushes Guardians away and turns back projectiles, and bubble, ring and sound
 * effects. tick is the entry point and dispatches to mine, recover, cancelRecovery, fish and ring,
 * gating most work on tickCount intervals. point turns hull-relative offsets into world positions
 * and is shared by the drill, scan, net and crane. Recovery state is split between the carrier
 * (recoveryTarget, recoveryTime) and the target (carrierId), and cancelRecovery clears both sides
 * together.
 */
package com.drabevan.fleet;

import com.drabevan.cabin.CabinService;
import com.drabevan.entity.SubmarineEntity;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.ForgeRegistries;

public final class FleetSystems {

    /**
     * Does nothing on the client. Variant 1 drills every 4 ticks while powered and piloted.
     * Variants 4 and 6 run the crane under the same conditions and otherwise cancel any recovery,
     * so a target is not left claimed by an idle carrier.
     */
    public static void tick(SubmarineEntity s, int input, int previousInput) {
        if (!(s.level() instanceof ServerLevel level)) return;
        ServerPlayer pilot = s.getFirstPassenger() instanceof ServerPlayer p ? p : null;
        boolean powered = s.state(SubmarineEntity.WORKING);
        if (pilot != null) {
            if (s.getVariant() == 1 && powered && s.tickCount % 4 == 0) mine(s, pilot);
            if ((s.getVariant() == 4 || s.getVariant() == 6) && powered) recover(s, pilot);
        }
        if ((s.getVariant() == 4 || s.getVariant() == 6) && (!powered || pilot == null)) cancelRecovery(s);
        if (s.state(SubmarineEntity.SHIELD) && s.tickCount % 5 == 0) {
            for (Guardian g : level.getEntitiesOfClass(Guardian.class, s.getBoundingBox().inflate(10))) {
                g.setTarget(null);
                Vec3 repel = g.position().subtract(s.position());
                // The length check avoids normalizing a zero vector when a Guardian sits exactly
                // at the submarine's position.
                if (repel.lengthSqr() > 0) g.setDeltaMovement(g.getDeltaMovement().add(repel.normalize().scale(0.18)));
            }
            for (Projectile p : level.getEntitiesOfClass(Projectile.class, s.getBoundingBox().inflate(1))) {
                // Scaling by -0.6 reverses a projectile and slows it. With no pilot, projectiles
                // whose owner is null match the null pilot and are left alone.
                if (p.getOwner() != pilot) p.setDeltaMovement(p.getDeltaMovement().scale(-0.6));
            }
            // Radius is half the hull width plus one, but never below 4.
            if (s.tickCount % 20 == 0) ring(s, Math.max(4.0, s.model().halfX + 1), ParticleTypes.END_ROD, 24);
        }
        if (s.getVariant() == 5) fish(s);
        // Example: sonarAge 30 gives radius (35-30)*0.7+2 = 5.5, and sonarAge 5 gives 23.0.
        if (s.sonarAge() > 0 && s.sonarAge() % 5 == 0) ring(s, (35 - s.sonarAge()) * 0.7 + 2.0, ParticleTypes.BUBBLE_POP, 48);
        // Bubbles come from 0.2 behind the propeller, only in water and only while a forward or
        // back bit is set.
        if (s.isInWater() && (input & (SubmarineEntity.FORWARD | SubmarineEntity.BACK)) != 0 && s.tickCount % 4 == 0) {
            Vec3 tail = point(s, 0, 0, s.model().propellerZ + 0.2);
            level.sendParticles(ParticleTypes.BUBBLE, tail.x, tail.y, tail.z, 6, 0.25, 0.25, 0.25, 0.04);
        }
        if (s.tickCount % 35 == 0 && (input & (SubmarineEntity.FORWARD | SubmarineEntity.BACK)) != 0) {
            // Pitch is 1.35 while the TRIM_UP bit is set, otherwise 0.8.
            level.playSound(null, s.blockPosition(), SoundEvents.CONDUIT_AMBIENT_SHORT, SoundSource.BLOCKS, 0.35F, (input & SubmarineEntity.TRIM_UP) != 0 ? 1.35F : 0.8F);
        }
        if (s.lightsOn() && pilot != null && s.tickCount % 20 == 0) {
            // A 240-tick effect is reapplied every 20 ticks, so it stays active while the lights
            // are on; the false visible flag hides its particles.
            for (Entity passenger : s.getPassengers()) if (passenger instanceof LivingEntity living) living.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 240, 0, false, false));
        }
    }

    /**
     * Offsets are right, up and back relative to the hull's yaw; model().world returns an x, y, z
     * array.
     */
    public static Vec3 point(SubmarineEntity s, double right, double up, double back) {
        double[] p = s.model().world(s.getX(), s.getY(), s.getZ(), s.getYRot(), right, up, back);
        return new Vec3(p[0], p[1], p[2]);
    }

    /**
     * Counts entities within 24 blocks of the bounding box, excluding this submarine; one entity
     * can count in more than one category. The result is shown on the action bar.
     */
    public static void sonar(SubmarineEntity s, ServerPlayer pilot) {
        ServerLevel level = (ServerLevel) s.level();
        int fish = 0, mobs = 0, subs = 0;
        for (Entity e : level.getEntities(s, s.getBoundingBox().inflate(24))) {
            if (e instanceof AbstractFish) fish++;
            if (e instanceof Monster) mobs++;
            if (e instanceof SubmarineEntity) subs++;
        }
        pilot.displayClientMessage(Component.translatable("message.drabevan.sonar", fish, mobs, subs), true);
        level.playSound(null, s.blockPosition(), SoundEvents.CONDUIT_ACTIVATE, SoundSource.BLOCKS, 0.7F, 1.4F);
    }

    /**
     * Searches a 17x17x17 cube (4913 positions) centred just ahead of the bow, skipping unloaded
     * chunks.
     */
    public static void scan(SubmarineEntity s, ServerPlayer pilot) {
        ServerLevel level = (ServerLevel) s.level();
        BlockPos center = BlockPos.containing(point(s, 0, -0.2, s.model().front - 2));
        int count = 0;
        BlockPos nearest = null;
        double best = Double.MAX_VALUE;
        for (BlockPos p : BlockPos.betweenClosed(center.offset(-8, -8, -8), center.offset(8, 8, 8))) {
            if (!level.hasChunkAt(p)) continue;
            BlockState state = level.getBlockState(p);
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.getBlock());
            // Matches by registry path in any namespace: any path ending in "_ore", or
            // "ancient_debris".
            if (key == null || !(key.getPath().endsWith("_ore") || key.getPath().equals("ancient_debris"))) continue;
            count++;
            double distance = p.distSqr(center);
            // The strict comparison keeps the first position found when distances tie.
            if (distance < best) {
                best = distance;
                // betweenClosed reuses one mutable position, so the kept value must be copied.
                nearest = p.immutable();
            }
        }
        if (nearest == null) pilot.displayClientMessage(Component.translatable("message.drabevan.no_ore"), true);
        else pilot.displayClientMessage(Component.translatable("message.drabevan.ore", count, nearest.getX(), nearest.getY(), nearest.getZ()), true);
        level.playSound(null, s.blockPosition(), SoundEvents.CONDUIT_ACTIVATE, SoundSource.BLOCKS, 0.45F, 1.15F);
    }

    /**
     * The x component of the heading is -sin(yaw) and the z component is cos(yaw). Example: yaw 0
     * gives z-facing with facing +1, and yaw 90 gives x-facing with facing -1.
     */
    public static Set<BlockPos> drillBlocks(SubmarineEntity s) {
        Vec3 tip = point(s, 0, -0.22, s.model().front - 2.65);
        double yaw = Math.toRadians(s.getYRot());
        double sinYaw = -Math.sin(yaw);
        double cosYaw = Math.cos(yaw);
        boolean xFacing = Math.abs(sinYaw) > Math.abs(cosYaw);
        int facing = (xFacing ? sinYaw : cosYaw) >= 0 ? 1 : -1;
        int across = (int) Math.round(xFacing ? tip.z : tip.x);
        int height = (int) Math.round(tip.y);
        // The leading face sits 0.5 past the tip on the facing axis, plus up to about 0.95 more as
        // the heading nears a diagonal. Example: at 45 degrees, 0.5 + 1.344*0.707 ≈ 1.45.
        int edge = Mth.floor((xFacing ? tip.x : tip.z) + facing * (0.5 + 1.344 * Math.min(Math.abs(sinYaw), Math.abs(cosYaw))));
        // 6x6 face, three blocks deep, snapped to the dominant horizontal axis
        Set<BlockPos> volume = new LinkedHashSet<>();
        // Each later depth steps one block back toward the hull. Insertion order puts the front
        // layer first, which decides which blocks mine reaches before its cap. Laterally the face
        // spans -3..+2 around the tip, 108 positions in all.
        for (int depth = 0; depth < 3; depth++) {
            for (int y = -3; y < 3; y++) {
                for (int x = -3; x < 3; x++) {
                    int front = edge - facing * depth;
                    volume.add(xFacing ? new BlockPos(front, height + y, across + x) : new BlockPos(across + x, height + y, front));
                }
            }
        }
        return volume;
    }

    /**
     * True as soon as any drill position has a non-empty collision shape. Unlike mine, it does not
     * check for loaded chunks.
     */
    public static boolean drillObstructed(SubmarineEntity s) {
        for (BlockPos p : drillBlocks(s)) {
            if (!s.level().getBlockState(p).getCollisionShape(s.level(), p).isEmpty()) return true;
        }
        return false;
    }

    /**
     * Breaks at most 12 blocks per call. It is skipped entirely for spectators and adventure-mode
     * pilots.
     */
    private static void mine(SubmarineEntity s, ServerPlayer pilot) {
        if (pilot.isSpectator() || pilot.gameMode.getGameModeForPlayer() == GameType.ADVENTURE) return;
        ServerLevel level = (ServerLevel) s.level();
        int mined = 0;
        for (BlockPos p : drillBlocks(s)) {
            if (!level.hasChunkAt(p)) continue;
            BlockState state = level.getBlockState(p);
            float hardness = state.getDestroySpeed(level, p);
            // Skips air, any block holding fluid (waterlogged ones included), unbreakable blocks
            // (negative hardness) and blocks with hardness above 5.
            if (state.isAir() || !state.getFluidState().isEmpty() || hardness < 0 || hardness > 5) continue;
            // Blocks with block entities are never drilled. The permission checks run against the
            // pilot.
            if (level.getBlockEntity(p) != null || !level.mayInteract(pilot, p) || pilot.blockActionRestricted(level, p, pilot.gameMode.getGameModeForPlayer())) continue;
            // A negative result means the break event was cancelled.
            if (ForgeHooks.onBlockBreakEvent(level, pilot.gameMode.getGameModeForPlayer(), pilot, p) < 0) continue;
            // A fresh diamond pickaxe serves as the virtual tool for tool checks and drop rolls;
            // no real item is worn.
            ItemStack tool = new ItemStack(Items.DIAMOND_PICKAXE);
            if (state.requiresCorrectToolForDrops() && !tool.isCorrectToolForDrops(state)) continue;
            // Drops are rolled before destruction, while the state still exists. destroyBlock is
            // then told not to drop items, so the loot goes only to storeLoot.
            List<ItemStack> drops = Block.getDrops(state, level, p, null, pilot, tool);
            if (level.destroyBlock(p, false, pilot)) {
                drops.forEach(s::storeLoot);
                level.sendParticles(ParticleTypes.POOF, p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5, 2, 0.3, 0.3, 0.3, 0.02);
                // Only successful destructions count toward the cap of 12.
                if (++mined >= 12) break;
            }
        }
        if (mined > 0) level.playSound(null, s.blockPosition(), SoundEvents.STONE_BREAK, SoundSource.BLOCKS, 0.65F, 0.7F);
    }

    private static void fish(SubmarineEntity s) {
        ServerLevel level = (ServerLevel) s.level();
        // The net point sits near the roof at the rear of the hull.
        Vec3 net = point(s, 0, s.model().roof + 0.55 - 1.7, s.model().rear + 1.7);
        if (s.state(SubmarineEntity.LURE) && s.tickCount % 4 == 0) {
            for (AbstractFish fish : level.getEntitiesOfClass(AbstractFish.class, new AABB(net, net).inflate(14))) {
                Vec3 pull = net.subtract(fish.position());
                // Fish already within sqrt(2) blocks of the net are not pulled further.
                if (pull.lengthSqr() > 2) fish.setDeltaMovement(fish.getDeltaMovement().add(pull.normalize().scale(0.08)));
            }
        }
        if (s.state(SubmarineEntity.NET) && s.tickCount % 12 == 0) {
            List<AbstractFish> fish = level.getEntitiesOfClass(AbstractFish.class, new AABB(net, net).inflate(2));
            if (!fish.isEmpty()) {
                // Only the first fish found takes 100 generic damage per 12-tick pass.
                fish.get(0).hurt(level.damageSources().generic(), 100);
                level.playSound(null, s.blockPosition(), SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.BLOCKS, 0.6F, 0.8F);
            }
            for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, new AABB(net, net).inflate(3))) {
                // Items that have an owner are left alone.
                if (item.getOwner() != null) continue;
                ResourceLocation key = ForgeRegistries.ITEMS.getKey(item.getItem().getItem());
                if (key != null && Set.of("cod", "salmon", "tropical_fish", "pufferfish", "bone").contains(key.getPath())) {
                    // A copy is stored before the entity is discarded.
                    s.storeLoot(item.getItem().copy());
                    item.discard();
                }
            }
        }
    }

    /**
     * The target's carrier is cleared only if it still points at this submarine, so another
     * carrier's claim is kept.
     */
    public static void cancelRecovery(SubmarineEntity s) {
        Entity target = s.level().getEntity(s.recoveryTarget());
        if (target instanceof SubmarineEntity boat && boat.carrierId() == s.getId()) boat.carrier(-1);
        s.recoveryTarget(-1);
        s.recoveryTime(0);
    }

    /**
     * 324 is 18 squared, which trims the corners of the 18-block search box to a sphere. Crane
     * variants, ridden submarines, occupied cabins and targets claimed by another carrier are
     * rejected.
     */
    private static boolean recoverable(SubmarineEntity s, SubmarineEntity target) {
        return target != s
                && target.isAlive()
                && (target.carrierId() < 0 || target.carrierId() == s.getId())
                && target.getVariant() != 6
                && target.getVariant() != 4
                && !target.isVehicle()
                && !CabinService.occupied(target)
                && s.distanceToSqr(target) <= 324;
    }

    /**
     * Picks the nearest valid target and claims it by setting its carrier and stopping its
     * controls. Each tick it revalidates the target, cargo space and line of sight. Ticks 16 to 65
     * lift the target 0.024 per tick, 50 steps giving 1.2 blocks. At tick 80 the packed item is
     * stored and the target discarded.
     */
    private static void recover(SubmarineEntity s, ServerPlayer pilot) {
        ServerLevel level = (ServerLevel) s.level();
        SubmarineEntity target = level.getEntity(s.recoveryTarget()) instanceof SubmarineEntity found ? found : null;
        if (target == null) {
            target = level.getEntitiesOfClass(SubmarineEntity.class, s.getBoundingBox().inflate(18),
                    candidate -> recoverable(s, candidate)).stream()
                    .min(Comparator.comparingDouble(s::distanceToSqr))
                    .orElse(null);
            if (target == null) {
                // Status messages are throttled to once every 80 or 40 ticks.
                if (s.tickCount % 80 == 0) pilot.displayClientMessage(Component.translatable("message.drabevan.crane_empty"), true);
                return;
            }
            if (!s.cargo.canAddItem(target.packedItem())) {
                if (s.tickCount % 40 == 0) pilot.displayClientMessage(Component.translatable("message.drabevan.cargo_full"), true);
                return;
            }
            s.recoveryTarget(target.getId());
            s.recoveryTime(0);
            target.carrier(s.getId());
            target.stopControls();
        }
        if (!recoverable(s, target) || !s.cargo.canAddItem(target.packedItem())) {
            cancelRecovery(s);
            return;
        }
        Vec3 head = point(s, 0, s.model().roof + 1.4, s.model().rear - 2.7);
        Vec3 hook = target.position().add(0, 1.62 + (target.model().roof + 0.11) * 1.2, 0);
        // Any block collider between the crane head and the hook cancels recovery; fluids are
        // ignored.
        if (level.clip(new ClipContext(head, hook, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, s)).getType() != HitResult.Type.MISS) {
            cancelRecovery(s);
            if (s.tickCount % 40 == 0) pilot.displayClientMessage(Component.translatable("message.drabevan.crane_blocked"), true);
            return;
        }
        int time = s.recoveryTime() + 1;
        s.recoveryTime(time);
        if (time > 15 && time <= 65) {
            // Fit is checked before every lift step, and a failed check cancels recovery.
            if (!target.canFit(target.getX(), target.getY() + 0.024, target.getZ(), target.getYRot(), null)) {
                cancelRecovery(s);
                pilot.displayClientMessage(Component.translatable("message.drabevan.crane_blocked"), true);
                return;
            }
            target.setPos(target.getX(), target.getY() + 0.024, target.getZ());
        }
        if (time >= 80) {
            s.storeLoot(target.packedItem());
            target.carrier(-1);
            target.discard();
            s.recoveryTarget(-1);
            s.recoveryTime(0);
            level.playSound(null, s.blockPosition(), SoundEvents.IRON_DOOR_CLOSE, SoundSource.BLOCKS, 0.8F, 0.8F);
            pilot.displayClientMessage(Component.translatable("message.drabevan.crane_done"), true);
        }
    }

    /**
     * Spreads count particles evenly on a horizontal circle one block above the entity. Example:
     * count 24 places them 15 degrees apart.
     */
    private static void ring(SubmarineEntity s, double radius, SimpleParticleType particle, int count) {
        ServerLevel level = (ServerLevel) s.level();
        for (int i = 0; i < count; i++) {
            double angle = i * Math.PI * 2 / count;
            level.sendParticles(particle, s.getX() + Math.cos(angle) * radius, s.getY() + 1.0, s.getZ() + Math.sin(angle) * radius, 1, 0, 0, 0, 0);
        }
    }

}
