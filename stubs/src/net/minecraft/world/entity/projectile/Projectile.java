// A stand-in for Minecraft's Projectile, written for this project: an entity with an owner, kept by
// id and found again in a server level once the cached entity is gone.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private UUID ownerId; private Entity owner;
    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    public void setOwner(Entity e) { owner = e; ownerId = e == null ? null : e.getUUID(); }
    public void m_5602_(Entity e) { setOwner(e); }
    public Entity getOwner() {
        if (owner != null && !owner.isRemoved()) return owner;
        owner = ownerId != null && level() instanceof ServerLevel l ? l.getEntity(ownerId) : null;
        return owner;
    }
    public Entity m_19749_() { return getOwner(); }
    /** What the projectile may strike: a living target, neither spectating nor unpickable. */
    protected boolean canHitEntity(Entity e) { return !e.isSpectator() && e.isAlive() && e.m_6087_(); }
    protected boolean m_5603_(Entity e) { return canHitEntity(e); }
    @Override protected void readAdditionalSaveData(CompoundTag t) { if (t.hasUUID("Owner")) { ownerId = t.getUUID("Owner"); owner = null; } }
    @Override protected void addAdditionalSaveData(CompoundTag t) { if (ownerId != null) t.putUUID("Owner", ownerId); }
}
