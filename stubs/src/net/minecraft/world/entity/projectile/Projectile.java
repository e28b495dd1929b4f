// A stand-in for Minecraft's Projectile, written for this project: flies by its motion, with an owner.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private UUID ownerId; private Entity owner;
    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    public void setOwner(Entity e) { owner = e; ownerId = e == null ? null : e.getUUID(); }
    public Entity getOwner() { return owner; }
    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {}
    @Override protected void readAdditionalSaveData(CompoundTag t) { if (t.hasUUID("Owner")) ownerId = t.getUUID("Owner"); }
    @Override protected void addAdditionalSaveData(CompoundTag t) { if (ownerId != null) t.putUUID("Owner", ownerId); }
    @Override public void tick() { super.tick(); setPos(getX() + getDeltaMovement().x, getY() + getDeltaMovement().y, getZ() + getDeltaMovement().z); }
}
