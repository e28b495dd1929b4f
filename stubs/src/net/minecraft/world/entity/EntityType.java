// A stand-in for Minecraft's EntityType, written for this project.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Builder starts at Minecraft's own defaults of 0.6 by 1.8, tracking range 5 and update interval
 * 3, and the three constants have Minecraft's sizes.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<net.minecraft.world.entity.monster.Guardian> GUARDIAN = vanilla("guardian", Builder.of(net.minecraft.world.entity.monster.Guardian::new, MobCategory.MONSTER).sized(0.85f, 0.85f));
    public static final EntityType<net.minecraft.world.entity.animal.Cod> COD = vanilla("cod", Builder.of(net.minecraft.world.entity.animal.Cod::new, MobCategory.WATER_AMBIENT).sized(0.5f, 0.3f));
    public static final EntityType<net.minecraft.world.entity.projectile.Snowball> SNOWBALL = vanilla("snowball", Builder.<net.minecraft.world.entity.projectile.Snowball>of(net.minecraft.world.entity.projectile.Snowball::new, MobCategory.MISC).sized(0.25f, 0.25f));
    private static <T extends Entity> EntityType<T> vanilla(String id, Builder<T> b) { EntityType<T> t = b.build(id); ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.withDefaultNamespace(id), t); return t; }
    private final EntityFactory<T> factory; private final MobCategory category; private final float width, height; private final boolean fireImmune; private final int trackingRange, updateInterval;
    EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune, int trackingRange, int updateInterval) { this.factory = factory; this.category = category; this.width = width; this.height = height; this.fireImmune = fireImmune; this.trackingRange = trackingRange; this.updateInterval = updateInterval; }
    public T create(Level level) { return factory.create(this, level); }
    public T m_20615_(Level level) { return create(level); }
    public MobCategory getCategory() { return category; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public boolean fireImmune() { return fireImmune; }
    public int clientTrackingRange() { return trackingRange; }
    public int updateInterval() { return updateInterval; }
    public String getDescriptionId() { ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this); return id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.getPath(); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    @Override public String toString() { ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this); return id == null ? "EntityType" : id.toString(); }

    @FunctionalInterface public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory; private final MobCategory category; private float width = 0.6f, height = 1.8f; private boolean fireImmune; private int trackingRange = 5, updateInterval = 3;
        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> sized(float w, float h) { width = w; height = h; return this; }
        public Builder<T> fireImmune() { fireImmune = true; return this; }
        public Builder<T> clientTrackingRange(int r) { trackingRange = r; return this; }
        public Builder<T> updateInterval(int i) { updateInterval = i; return this; }
        /**
         * Ignores the id, which Minecraft uses to find the data-fixer type for the entity's saved
         * data; registering happens separately, as vanilla() does.
         */
        public EntityType<T> build(String id) { return new EntityType<>(factory, category, width, height, fireImmune, trackingRange, updateInterval); }
    }
}
