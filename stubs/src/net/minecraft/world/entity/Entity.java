// A stand-in for Minecraft's Entity, written for this project: position, rotation, motion with
// block collisions, synced data, riding, naming, saving and removal.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final EntityType<?> type; private int id = IDS.incrementAndGet(); protected UUID uuid = UUID.randomUUID();
    protected Level level;
    protected final SynchedEntityData entityData;
    private double x, y, z; public double xo, yo, zo, xOld, yOld, zOld;
    private float yRot, xRot; public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.ZERO; private AABB bb;
    protected boolean onGround; public boolean horizontalCollision, verticalCollision;
    public int tickCount; public float fallDistance; protected boolean blocksBuilding;
    private RemovalReason removalReason; private Entity vehicle; private final List<Entity> passengers = new ArrayList<>();
    private Component customName; private boolean shiftKeyDown, noPhysics; private int remainingFireTicks, ticksFrozen, airSupply = 300;

    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        SynchedEntityData.Builder b = new SynchedEntityData.Builder(this);
        defineSynchedData(b);
        entityData = b.build();
        setPos(0, 0, 0);
    }
    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {}
    public SynchedEntityData getEntityData() { return entityData; }

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID id) { uuid = id; }
    public String getStringUUID() { return uuid.toString(); }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level == null ? null : level.getServer(); }
    public RegistryAccess registryAccess() { return level.registryAccess(); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; setBoundingBox(makeBoundingBox()); }
    public void setPos(Vec3 v) { setPos(v.x, v.y, v.z); }
    public void setPosRaw(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void moveTo(double x, double y, double z, float yaw, float pitch) { setPos(x, y, z); setYRot(yaw); setXRot(pitch); xo = x; yo = y; zo = z; }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public float getYRot() { return yRot; }
    public void setYRot(float v) { yRot = v; }
    public float getXRot() { return xRot; }
    public void setXRot(float v) { xRot = v; }
    public float getYHeadRot() { return yRot; }
    public void setYHeadRot(float v) {}
    public float getViewYRot(float partial) { return partial == 1 ? yRot : Mth.lerp(partial, yRotO, yRot); }
    public void setOldPosAndRot() { xo = xOld = x; yo = yOld = y; zo = zOld = z; yRotO = yRot; xRotO = xRot; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public void addDeltaMovement(Vec3 v) { deltaMovement = deltaMovement.add(v); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean v) { onGround = v; }
    public boolean isNoGravity() { return false; }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public float getEyeHeight() { return type.getHeight() * 0.85f; }
    public double getEyeY() { return y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public Vec3 getEyePosition(float partial) { return getEyePosition(); }
    /** Yaw 0 looks south (+z); pitch above 0 looks down. */
    public Vec3 getLookAngle() { return getViewVector(1); }
    public Vec3 getViewVector(float partial) { double p = Math.toRadians(xRot), w = Math.toRadians(-yRot); return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p)); }
    protected AABB makeBoundingBox() { double w = type.getWidth() / 2.0; return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w); }
    public AABB getBoundingBox() { return bb; }
    public void setBoundingBox(AABB box) { bb = box; }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public double distanceToSqr(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    /** Water touches the box when a water block's surface rises above the box's floor. */
    public boolean isInWater() {
        AABB b = getBoundingBox().deflate(0.001);
        for (int bx = Mth.floor(b.minX); bx < Mth.ceil(b.maxX); bx++) for (int by = Mth.floor(b.minY); by < Mth.ceil(b.maxY); by++) for (int bz = Mth.floor(b.minZ); bz < Mth.ceil(b.maxZ); bz++) {
            BlockPos p = new BlockPos(bx, by, bz); var f = level.getFluidState(p);
            if (f.is(FluidTags.WATER) && by + f.getHeight(level, p) >= b.minY) return true;
        }
        return false;
    }
    public boolean isUnderWater() { BlockPos p = BlockPos.containing(x, getEyeY(), z); var f = level.getFluidState(p); return f.is(FluidTags.WATER) && getEyeY() < p.getY() + f.getHeight(level, p); }
    public boolean isInWaterOrBubble() { return isInWater(); }
    public boolean isEyeInFluid(net.minecraft.tags.TagKey<net.minecraft.world.level.material.Fluid> tag) { return tag == FluidTags.WATER && isUnderWater(); }

    /** Moves by the motion, each axis stopped by the block shapes in its way (y, then x, then z). */
    public void move(MoverType type, Vec3 motion) {
        if (noPhysics) { setPos(x + motion.x, y + motion.y, z + motion.z); return; }
        AABB box = getBoundingBox(); List<AABB> solids = new ArrayList<>();
        for (VoxelShape s : level.getBlockCollisions(this, box.expandTowards(motion))) solids.addAll(s.toAabbs());
        double dy = clamp(box, solids, motion.y, 1); box = box.move(0, dy, 0);
        double dx = clamp(box, solids, motion.x, 0); box = box.move(dx, 0, 0);
        double dz = clamp(box, solids, motion.z, 2);
        horizontalCollision = dx != motion.x || dz != motion.z; verticalCollision = dy != motion.y;
        onGround = verticalCollision && motion.y < 0;
        if (onGround) { checkFallDamage(dy, true, level.getBlockState(blockPosition().below()), blockPosition().below()); fallDistance = 0; } else if (dy < 0) fallDistance -= (float) dy;
        setPos(x + dx, y + dy, z + dz);
        setDeltaMovement(dx != motion.x ? 0 : deltaMovement.x, dy != motion.y ? 0 : deltaMovement.y, dz != motion.z ? 0 : deltaMovement.z);
    }
    private static double clamp(AABB box, List<AABB> solids, double d, int axis) {
        for (AABB s : solids) {
            boolean overlap = axis == 0 ? box.maxY > s.minY && box.minY < s.maxY && box.maxZ > s.minZ && box.minZ < s.maxZ
                    : axis == 1 ? box.maxX > s.minX && box.minX < s.maxX && box.maxZ > s.minZ && box.minZ < s.maxZ
                    : box.maxX > s.minX && box.minX < s.maxX && box.maxY > s.minY && box.minY < s.maxY;
            if (!overlap) continue;
            double lo = axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ, hi = axis == 0 ? box.maxX : axis == 1 ? box.maxY : box.maxZ;
            double slo = axis == 0 ? s.minX : axis == 1 ? s.minY : s.minZ, shi = axis == 0 ? s.maxX : axis == 1 ? s.maxY : s.maxZ;
            if (d > 0 && hi <= slo + 1.0E-7) d = Math.min(d, slo - hi);
            else if (d < 0 && lo >= shi - 1.0E-7) d = Math.max(d, shi - lo);
        }
        return d;
    }
    protected void checkFallDamage(double dy, boolean onGround, BlockState state, BlockPos pos) {}

    public void tick() { baseTick(); }
    public void baseTick() { if (remainingFireTicks > 0) remainingFireTicks--; if (y < level.getMinBuildHeight() - 64) onBelowWorld(); }
    protected void onBelowWorld() { discard(); }
    public void rideTick() { setDeltaMovement(Vec3.ZERO); tick(); if (isPassenger()) getVehicle().positionRider(this); }

    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public LivingEntity getControllingPassenger() { return null; }
    public boolean hasPassenger(Entity e) { return passengers.contains(e); }
    public Entity getRootVehicle() { Entity e = this; while (e.vehicle != null) e = e.vehicle; return e; }
    public boolean isPassengerOfSameVehicle(Entity e) { return getRootVehicle() == e.getRootVehicle(); }
    public boolean startRiding(Entity vehicle) { return startRiding(vehicle, false); }
    public boolean startRiding(Entity v, boolean force) {
        if (v == vehicle || v == this) return false;
        if (!force && !v.canAddPassenger(this)) return false;
        if (isPassenger()) stopRiding();
        vehicle = v; v.passengers.add(this); v.positionRider(this);
        return true;
    }
    public void stopRiding() { removeVehicle(); }
    public void removeVehicle() { if (vehicle != null) { Entity v = vehicle; vehicle = null; v.passengers.remove(this); } }
    public void ejectPassengers() { for (Entity p : getPassengers()) p.stopRiding(); }
    protected boolean canAddPassenger(Entity e) { return passengers.isEmpty(); }
    public void positionRider(Entity passenger) { positionRider(passenger, Entity::setPos); }
    protected void positionRider(Entity passenger, MoveFunction move) { if (hasPassenger(passenger)) move.accept(passenger, x, y + getBbHeight(), z); }
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) { return new Vec3(x, getBoundingBox().maxY, z); }
    @FunctionalInterface public interface MoveFunction { void accept(Entity entity, double x, double y, double z); }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isPickable() { return false; }
    public boolean canBeCollidedWith() { return false; }
    public boolean canCollideWith(Entity e) { return e.canBeCollidedWith() && !isPassengerOfSameVehicle(e); }
    public boolean isPushable() { return false; }
    public boolean isSpectator() { return false; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean v) { shiftKeyDown = v; }
    public ItemStack getPickResult() { return ItemStack.EMPTY; }
    public void lerpTo(double x, double y, double z, float yaw, float pitch, int steps) { setPos(x, y, z); setYRot(yaw); setXRot(pitch); }
    public boolean fireImmune() { return type.fireImmune(); }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int t) { remainingFireTicks = t; }
    public void igniteForSeconds(float s) { if (!fireImmune()) remainingFireTicks = Math.max(remainingFireTicks, (int) (s * 20)); }
    public void clearFire() { remainingFireTicks = 0; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int t) { ticksFrozen = t; }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int a) { airSupply = a; }
    public int getMaxAirSupply() { return 300; }
    public void setNoGravity(boolean v) {}
    public boolean isNoPhysics() { return noPhysics; }
    public void setNoPhysics(boolean v) { noPhysics = v; }

    public boolean hasCustomName() { return customName != null; }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component c) { customName = c; }
    public Component getName() { return customName != null ? customName : type.getDescription(); }
    public Component getDisplayName() { return getName(); }

    public ItemEntity spawnAtLocation(ItemStack stack) { return spawnAtLocation(stack, 0); }
    public ItemEntity spawnAtLocation(ItemStack stack, float up) {
        if (stack.isEmpty() || level.isClientSide) return null;
        ItemEntity e = new ItemEntity(level, x, y + up, z, stack); level.addFreshEntity(e); return e;
    }
    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }
    public boolean isAlive() { return !isRemoved(); }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill() { remove(RemovalReason.KILLED); }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void setRemoved(RemovalReason reason) { if (removalReason == null) removalReason = reason; ejectPassengers(); removeVehicle(); if (level != null) level.removeEntity(this); }
    /** Called by the level when the entity joins it. */
    public void onAddedToLevel() {}
    /** Moves the entity into another level, as a change of dimension does. */
    public Entity changeLevel(ServerLevel to, double nx, double ny, double nz) { ejectPassengers(); removeVehicle(); if (level != null) level.removeEntity(this); setPos(nx, ny, nz); to.addFreshEntity(this); return this; }

    public CompoundTag saveWithoutId(CompoundTag t) {
        ListTag pos = new ListTag(); for (double v : new double[]{x, y, z}) pos.add(NumericTag.valueOf(v)); t.put("Pos", pos);
        ListTag rot = new ListTag(); rot.add(NumericTag.valueOf(yRot)); rot.add(NumericTag.valueOf(xRot)); t.put("Rotation", rot);
        t.putUUID("UUID", uuid); t.putFloat("FallDistance", fallDistance); t.putShort("Air", (short) airSupply);
        if (customName != null) t.putString("CustomName", customName.getString());
        addAdditionalSaveData(t); return t;
    }
    public void load(CompoundTag t) {
        ListTag pos = t.getList("Pos", 6), rot = t.getList("Rotation", 5);
        if (t.hasUUID("UUID")) uuid = t.getUUID("UUID");
        if (t.contains("CustomName")) customName = Component.literal(t.getString("CustomName"));
        airSupply = t.contains("Air") ? t.getShort("Air") : airSupply;
        setYRot(rot.getFloat(0)); setXRot(rot.getFloat(1)); moveTo(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2), getYRot(), getXRot());
        readAdditionalSaveData(t);
    }
    @Override public String toString() { return getClass().getSimpleName() + "[" + getName().getString() + "/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]"; }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);
        private final boolean destroy;
        RemovalReason(boolean destroy) { this.destroy = destroy; }
        public boolean shouldDestroy() { return destroy; }
    }
}
