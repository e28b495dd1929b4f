// A stand-in for Minecraft's Entity, written for this project: position, rotation, motion with
// block collisions, synced data, riding, naming, saving and removal.
// Hooks with two names: the stand-in calls the SRG one (m_8119_ tick, m_7378_/m_7380_ saving, m_6087_
// isPickable, m_5654_ the spawn packet), whose default calls the Mojang one, which holds the base work;
// the constructor calls defineSynchedData(builder), whose default calls the 1.20.1 m_8097_().
// Riding hooks likewise: m_7310_ canAddPassenger, m_19956_ positionRider, m_7688_ the dismount spot.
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
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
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
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.network.NetworkHooks;

public abstract class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final EntityType<?> type; private int id = IDS.incrementAndGet(); protected UUID uuid = UUID.randomUUID();
    protected Level level;
    protected final SynchedEntityData entityData;
    private double x, y, z; public double xo, yo, zo, xOld, yOld, zOld;
    private float yRot, xRot; public float yRotO, xRotO, f_19859_, f_19860_; // yRotO and xRotO under both names
    protected final RandomSource random = RandomSource.create(), f_19796_ = random;
    private Vec3 deltaMovement = Vec3.ZERO; private AABB bb;
    protected boolean onGround; public boolean horizontalCollision, verticalCollision;
    public int tickCount, f_19797_; public float fallDistance, f_19789_; private float fallKept; protected boolean blocksBuilding;
    public boolean f_19812_; // hasImpulse, which only the mod writes: nothing is synced here
    public boolean f_19794_; // noPhysics, set with it
    private RemovalReason removalReason; private Entity vehicle; private final List<Entity> passengers = new ArrayList<>();
    private Component customName; private boolean shiftKeyDown, noPhysics, invisible; private int remainingFireTicks, ticksFrozen, airSupply = 300; private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        SynchedEntityData.Builder b = new SynchedEntityData.Builder(this);
        defineSynchedData(b);
        entityData = b.build();
        setPos(0, 0, 0);
    }
    protected void defineSynchedData(SynchedEntityData.Builder builder) { m_8097_(); }
    protected void m_8097_() {}
    protected void readAdditionalSaveData(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) { readAdditionalSaveData(tag); }
    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) { addAdditionalSaveData(tag); }
    public Packet<ClientGamePacketListener> getAddEntityPacket() { return NetworkHooks.getEntitySpawningPacket(this); }
    public Packet<ClientGamePacketListener> m_5654_() { return getAddEntityPacket(); }
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {}
    public SynchedEntityData getEntityData() { return entityData; }

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public int m_19879_() { return getId(); }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public UUID m_20148_() { return getUUID(); }
    public void setUUID(UUID id) { uuid = id; }
    public String getStringUUID() { return uuid.toString(); }
    public Level level() { return level; }
    public Level m_9236_() { return level(); }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level == null ? null : level.getServer(); }
    public MinecraftServer m_20194_() { return getServer(); }
    public RegistryAccess registryAccess() { return level.registryAccess(); }

    public double getX() { return x; }
    public double m_20185_() { return getX(); }
    public double getY() { return y; }
    public double m_20186_() { return getY(); }
    public double getZ() { return z; }
    public double m_20189_() { return getZ(); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public Vec3 m_20182_() { return position(); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public BlockPos m_20183_() { return blockPosition(); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; setBoundingBox(makeBoundingBox()); }
    public void m_6034_(double x, double y, double z) { setPos(x, y, z); }
    public void setPos(Vec3 v) { setPos(v.x, v.y, v.z); }
    public void m_146884_(Vec3 v) { setPos(v); }
    public void setPosRaw(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void moveTo(double x, double y, double z, float yaw, float pitch) { setPos(x, y, z); setYRot(yaw); setXRot(pitch); xo = x; yo = y; zo = z; }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public float getYRot() { return yRot; }
    public float m_146908_() { return getYRot(); }
    public void setYRot(float v) { yRot = v; }
    public void m_146922_(float v) { setYRot(v); }
    public float getXRot() { return xRot; }
    public float m_146909_() { return getXRot(); }
    public void setXRot(float v) { xRot = v; }
    public void m_146926_(float v) { setXRot(v); }
    /**
     * Gives the body yaw, where Minecraft's base Entity gives 0.
     */
    public float getYHeadRot() { return yRot; }
    public void setYHeadRot(float v) {}
    public void m_5616_(float v) { setYHeadRot(v); }
    public float getViewYRot(float partial) { return partial == 1 ? yRot : Mth.lerp(partial, yRotO, yRot); }
    public void setOldPosAndRot() { xo = xOld = x; yo = yOld = y; zo = zOld = z; f_19859_ = yRotO = yRot; f_19860_ = xRotO = xRot; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public Vec3 m_20184_() { return getDeltaMovement(); }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void m_20256_(Vec3 v) { setDeltaMovement(v); }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public void m_20334_(double dx, double dy, double dz) { setDeltaMovement(dx, dy, dz); }
    public void addDeltaMovement(Vec3 v) { deltaMovement = deltaMovement.add(v); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean v) { onGround = v; }
    public void m_6853_(boolean v) { setOnGround(v); }
    /**
     * Always false here, and setNoGravity ignores its argument, where in Minecraft both use the
     * synced no-gravity flag.
     */
    public boolean isNoGravity() { return false; }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    /** The type's size; the stand-in has one size for every pose. */
    public EntityDimensions getDimensions(Pose pose) { return new EntityDimensions(type.getWidth(), type.getHeight()); }
    public EntityDimensions m_6972_(Pose pose) { return getDimensions(pose); }
    public float getEyeHeight() { return type.getHeight() * 0.85f; }
    public float m_20192_() { return getEyeHeight(); }
    public double getEyeY() { return y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public Vec3 m_146892_() { return getEyePosition(); }
    /**
     * Ignores the partial tick, where Minecraft blends the previous and current position by it.
     */
    public Vec3 getEyePosition(float partial) { return getEyePosition(); }
    /** Yaw 0 looks south (+z); pitch above 0 looks down. */
    public Vec3 getLookAngle() { return getViewVector(1); }
    public Vec3 m_20154_() { return getLookAngle(); }
    /**
     * Ignores the partial tick, unlike Minecraft, which blends the previous and current rotation
     * first.
     */
    public Vec3 getViewVector(float partial) { double p = Math.toRadians(xRot), w = Math.toRadians(-yRot); return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p)); }
    protected AABB makeBoundingBox() { double w = type.getWidth() / 2.0; return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w); }
    public AABB getBoundingBox() { return bb; }
    public AABB m_20191_() { return getBoundingBox(); }
    public void setBoundingBox(AABB box) { bb = box; }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public double m_20280_(Entity e) { return distanceToSqr(e); }
    public double distanceToSqr(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
    public double m_20275_(double px, double py, double pz) { return distanceToSqr(px, py, pz); }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public double m_20238_(Vec3 v) { return distanceToSqr(v); }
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
    public boolean m_20069_() { return isInWater(); }
    public boolean isUnderWater() { BlockPos p = BlockPos.containing(x, getEyeY(), z); var f = level.getFluidState(p); return f.is(FluidTags.WATER) && getEyeY() < p.getY() + f.getHeight(level, p); }
    /**
     * Counts water only, where Minecraft also counts bubble columns.
     */
    public boolean isInWaterOrBubble() { return isInWater(); }
    /**
     * Only the water tag ever gives true, where Minecraft tracks the fluid at the eyes, so lava
     * counts there too.
     */
    public boolean isEyeInFluid(net.minecraft.tags.TagKey<net.minecraft.world.level.material.Fluid> tag) { return tag == FluidTags.WATER && isUnderWater(); }
    public boolean m_204029_(net.minecraft.tags.TagKey<net.minecraft.world.level.material.Fluid> tag) { return isEyeInFluid(tag); }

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
        reconcileFall();
        if (onGround) { checkFallDamage(dy, true, level.getBlockState(blockPosition().below()), blockPosition().below()); f_19789_ = fallDistance = fallKept = 0; } else if (dy < 0) f_19789_ = fallDistance = fallKept = fallDistance - (float) dy;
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
    /**
     * Empty here, with the fall distance kept in move, where Minecraft's version also tracks the
     * fall distance and calls fallOn on the landing block.
     */
    protected void checkFallDamage(double dy, boolean onGround, BlockState state, BlockPos pos) {}
    /** The mod writes the fall distance under either name: the one changed since the stand-in last set both wins (the SRG one if both did). */
    private float reconcileFall() { if (f_19789_ != fallKept) fallDistance = f_19789_; return f_19789_ = fallKept = fallDistance; }

    public void tick() { baseTick(); }
    public void m_8119_() { tick(); }
    /**
     * Only counts fire down and removes entities 64 below the floor, where Minecraft's baseTick
     * also deals fire damage and updates water state and portals.
     */
    public void baseTick() { if (remainingFireTicks > 0) remainingFireTicks--; if (y < level.getMinBuildHeight() - 64) onBelowWorld(); }
    protected void onBelowWorld() { discard(); }
    public void rideTick() { setDeltaMovement(Vec3.ZERO); m_8119_(); if (isPassenger()) getVehicle().positionRider(this); }

    public Entity getVehicle() { return vehicle; }
    public Entity m_20202_() { return getVehicle(); }
    public boolean isPassenger() { return vehicle != null; }
    public boolean m_20159_() { return isPassenger(); }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean m_20160_() { return isVehicle(); }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public List<Entity> m_20197_() { return getPassengers(); }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public Entity m_146895_() { return getFirstPassenger(); }
    public LivingEntity getControllingPassenger() { return null; }
    public boolean hasPassenger(Entity e) { return passengers.contains(e); }
    public boolean m_20363_(Entity e) { return hasPassenger(e); }
    public Entity getRootVehicle() { Entity e = this; while (e.vehicle != null) e = e.vehicle; return e; }
    public boolean isPassengerOfSameVehicle(Entity e) { return getRootVehicle() == e.getRootVehicle(); }
    public boolean m_20365_(Entity e) { return isPassengerOfSameVehicle(e); }
    public boolean startRiding(Entity vehicle) { return startRiding(vehicle, false); }
    /** Forge's EntityMountEvent is posted first; a canceled one, or an old seat that is not left, keeps the entity where it is. */
    public boolean startRiding(Entity v, boolean force) {
        if (v == vehicle || v == this) return false;
        if (!force && !v.m_7310_(this)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, v, level, true))) return false;
        if (isPassenger()) { stopRiding(); if (isPassenger()) return false; }
        vehicle = v; v.passengers.add(this); v.positionRider(this);
        return true;
    }
    public boolean m_7998_(Entity v, boolean force) { return startRiding(v, force); }
    public void stopRiding() { removeVehicle(); }
    public void m_8127_() { stopRiding(); }
    /** Forge's EntityMountEvent is posted for the dismount; a canceled one keeps the rider seated. */
    public void removeVehicle() {
        if (vehicle == null || MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, false))) return;
        Entity v = vehicle; vehicle = null; v.passengers.remove(this);
    }
    public void ejectPassengers() { for (Entity p : getPassengers()) p.stopRiding(); }
    public void m_20153_() { ejectPassengers(); }
    protected boolean canAddPassenger(Entity e) { return passengers.isEmpty(); }
    protected boolean m_7310_(Entity e) { return canAddPassenger(e); }
    public void positionRider(Entity passenger) { m_19956_(passenger, Entity::setPos); }
    /** Seats the passenger on top of this entity, raised by its own riding offset. */
    protected void positionRider(Entity passenger, MoveFunction move) { if (hasPassenger(passenger)) move.accept(passenger, x, y + getBbHeight() + passenger.getMyRidingOffset(), z); }
    protected void m_19956_(Entity passenger, MoveFunction move) { positionRider(passenger, move); }
    /** How far a rider sits above (or below) its vehicle's seat; none by default. */
    public double getMyRidingOffset() { return 0; }
    public double m_6049_() { return getMyRidingOffset(); }
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) { return new Vec3(x, getBoundingBox().maxY, z); }
    public Vec3 m_7688_(LivingEntity passenger) { return getDismountLocationForPassenger(passenger); }
    @FunctionalInterface public interface MoveFunction { void accept(Entity entity, double x, double y, double z); default void m_20372_(Entity entity, double x, double y, double z) { accept(entity, x, y, z); } }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isPickable() { return false; }
    public boolean m_6087_() { return isPickable(); }
    public boolean canBeCollidedWith() { return false; }
    public boolean canCollideWith(Entity e) { return e.canBeCollidedWith() && !isPassengerOfSameVehicle(e); }
    public boolean isPushable() { return false; }
    public boolean isSpectator() { return false; }
    public boolean m_5833_() { return isSpectator(); }
    /** On the same team; the stand-in has no teams. */
    public boolean isAlliedTo(Entity e) { return false; }
    public boolean m_7307_(Entity e) { return isAlliedTo(e); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public boolean m_6144_() { return isShiftKeyDown(); }
    public void setShiftKeyDown(boolean v) { shiftKeyDown = v; }
    public ItemStack getPickResult() { return ItemStack.EMPTY; }
    public void lerpTo(double x, double y, double z, float yaw, float pitch, int steps) { setPos(x, y, z); setYRot(yaw); setXRot(pitch); }
    public boolean fireImmune() { return type.fireImmune(); }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int t) { remainingFireTicks = t; }
    public void igniteForSeconds(float s) { if (!fireImmune()) remainingFireTicks = Math.max(remainingFireTicks, (int) (s * 20)); }
    public void clearFire() { remainingFireTicks = 0; }
    /**
     * True here for fire-immune entities with ticks left, where Minecraft's isOnFire is false for
     * them.
     */
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int t) { ticksFrozen = t; }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int a) { airSupply = a; }
    public void m_20301_(int a) { setAirSupply(a); }
    public int getMaxAirSupply() { return 300; }
    public int m_6062_() { return getMaxAirSupply(); }
    public boolean isInvisible() { return invisible; }
    public boolean m_20145_() { return isInvisible(); }
    public void setInvisible(boolean v) { invisible = v; }
    public void m_6842_(boolean v) { setInvisible(v); }
    /** The items worn on the body, feet first; an entity without equipment wears none. */
    public Iterable<ItemStack> getArmorSlots() { return List.of(); }
    public Iterable<ItemStack> m_6168_() { return getArmorSlots(); }
    /** Puts the stack in the equipment slot; an entity without equipment has nowhere to put it. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {}
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { setItemSlot(slot, stack); }
    /** Forge's tag for a mod's own data on the entity, saved with it under "ForgeData". */
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }
    public void setNoGravity(boolean v) {}
    public void m_20242_(boolean v) { setNoGravity(v); }
    public boolean isNoPhysics() { return noPhysics; }
    public void setNoPhysics(boolean v) { noPhysics = f_19794_ = v; }

    public boolean hasCustomName() { return customName != null; }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component c) { customName = c; }
    public void m_6593_(Component c) { setCustomName(c); }
    public Component getName() { return customName != null ? customName : type.getDescription(); }
    /**
     * Gives the plain name, where Minecraft adds team formatting, a hover event and the UUID as
     * insertion text.
     */
    public Component getDisplayName() { return getName(); }
    public Component m_5446_() { return getDisplayName(); }

    public ItemEntity spawnAtLocation(ItemStack stack) { return spawnAtLocation(stack, 0); }
    /**
     * No pickup delay is set here, where Minecraft sets the default one before adding the item.
     */
    public ItemEntity spawnAtLocation(ItemStack stack, float up) {
        if (stack.isEmpty() || level.isClientSide) return null;
        ItemEntity e = new ItemEntity(level, x, y + up, z, stack); level.addFreshEntity(e); return e;
    }
    public boolean isRemoved() { return removalReason != null; }
    public boolean m_213877_() { return isRemoved(); }
    public RemovalReason getRemovalReason() { return removalReason; }
    /** Whether a save of the level keeps this entity: not once it is removed for good. */
    public boolean shouldBeSaved() { return removalReason == null || !removalReason.shouldDestroy(); }
    public boolean m_142391_() { return shouldBeSaved(); }
    public boolean isAlive() { return !isRemoved(); }
    public boolean m_6084_() { return isAlive(); }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void m_146870_() { discard(); }
    public void kill() { remove(RemovalReason.KILLED); }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void setRemoved(RemovalReason reason) { if (removalReason == null) removalReason = reason; ejectPassengers(); removeVehicle(); if (level != null) level.removeEntity(this); }
    /** Called by the level when the entity joins it. */
    public void onAddedToLevel() {}
    /** Moves the entity into another level, as a change of dimension does. */
    public Entity changeLevel(ServerLevel to, double nx, double ny, double nz) { ejectPassengers(); removeVehicle(); if (level != null) level.removeEntity(this); setPos(nx, ny, nz); to.addFreshEntity(this); return this; }

    /**
     * Minecraft also saves motion, fire, the on-ground flag and more.
     */
    public CompoundTag saveWithoutId(CompoundTag t) {
        ListTag pos = new ListTag(); for (double v : new double[]{x, y, z}) pos.add(NumericTag.valueOf(v)); t.put("Pos", pos);
        ListTag rot = new ListTag(); rot.add(NumericTag.valueOf(yRot)); rot.add(NumericTag.valueOf(xRot)); t.put("Rotation", rot);
        t.putUUID("UUID", uuid); t.putFloat("FallDistance", reconcileFall()); t.putShort("Air", (short) airSupply);
        // Saved as plain text and read back as a literal, which loses any style, where Minecraft
        // stores the component as JSON.
        if (customName != null) t.putString("CustomName", customName.getString());
        if (persistentData != null) t.put("ForgeData", persistentData.copy());
        m_7380_(t); return t;
    }
    /**
     * FallDistance is written by saveWithoutId but not read back, unlike Minecraft.
     */
    public void load(CompoundTag t) {
        ListTag pos = t.getList("Pos", 6), rot = t.getList("Rotation", 5);
        if (t.hasUUID("UUID")) uuid = t.getUUID("UUID");
        if (t.contains("CustomName")) customName = Component.literal(t.getString("CustomName"));
        airSupply = t.contains("Air") ? t.getShort("Air") : airSupply;
        if (t.contains("ForgeData")) persistentData = t.getCompound("ForgeData").copy();
        setYRot(rot.getFloat(0)); setXRot(rot.getFloat(1)); moveTo(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2), getYRot(), getXRot());
        m_7378_(t);
    }
    @Override public String toString() { return getClass().getSimpleName() + "[" + getName().getString() + "/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]"; }

    public enum RemovalReason {
        /**
         * Only a destroy flag here, where Minecraft's reasons also carry a save flag, true only
         * for UNLOADED_TO_CHUNK.
         */
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);
        private final boolean destroy;
        RemovalReason(boolean destroy) { this.destroy = destroy; }
        public boolean shouldDestroy() { return destroy; }
    }
}
