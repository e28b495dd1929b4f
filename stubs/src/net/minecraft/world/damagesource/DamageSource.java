// A stand-in for Minecraft's DamageSource, written for this project.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type; private final Entity direct, causing;
    public DamageSource(ResourceKey<DamageType> type, Entity direct, Entity causing) { this.type = type; this.direct = direct; this.causing = causing; }
    public DamageSource(ResourceKey<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(ResourceKey<DamageType> type) { this(type, null, null); }
    public boolean is(ResourceKey<DamageType> key) { return type == key; }
    public ResourceKey<DamageType> typeKey() { return type; }
    public Entity getEntity() { return causing; }
    public Entity getDirectEntity() { return direct; }
    /**
     * Gives the key's path, such as "out_of_world", where Minecraft gives the type's message id,
     * "outOfWorld".
     */
    public String getMsgId() { return type.location().getPath(); }
}
