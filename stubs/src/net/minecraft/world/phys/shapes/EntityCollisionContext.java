// A stand-in for Minecraft's EntityCollisionContext, written for this project: the context that
// names the entity (or none, for EMPTY).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    static final EntityCollisionContext EMPTY = new EntityCollisionContext(null);
    private final Entity entity;
    protected EntityCollisionContext(Entity entity) { this.entity = entity; }
    @Override public Entity getEntity() { return entity; }
    public Entity m_193113_() { return getEntity(); }
}
