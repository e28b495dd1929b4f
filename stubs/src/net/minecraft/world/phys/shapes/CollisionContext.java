// A stand-in for Minecraft's CollisionContext, written for this project: the entity a shape is
// asked for, if any.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    Entity getEntity();
    static CollisionContext empty() { return EntityCollisionContext.EMPTY; }
    static CollisionContext of(Entity entity) { return entity == null ? EntityCollisionContext.EMPTY : new EntityCollisionContext(entity); }
    static CollisionContext m_82750_(Entity entity) { return of(entity); }
}
