// A stand-in for Forge's EntityMountEvent, written for this project: posted on the game bus when an
// entity starts or stops riding; canceling it keeps the entity where it is.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityMountEvent extends EntityEvent {
    private final Entity mounted; private final Level level; private final boolean mounting;
    public EntityMountEvent(Entity mounting, Entity mounted, Level level, boolean isMounting) { super(mounting); this.mounted = mounted; this.level = level; this.mounting = isMounting; }
    public boolean isMounting() { return mounting; }
    public boolean isDismounting() { return !mounting; }
    public Entity getEntityMounting() { return getEntity(); }
    public Entity getEntityBeingMounted() { return mounted; }
    public Level getLevel() { return level; }
}
