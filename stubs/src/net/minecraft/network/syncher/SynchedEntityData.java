// A stand-in for Minecraft's SynchedEntityData, written for this project: an entity's synced
// values; a change is reported to the entity at once, as on both sides of the game.
package net.minecraft.network.syncher;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

public final class SynchedEntityData {
    private static final AtomicInteger NEXT = new AtomicInteger();
    private final Entity entity; private final Map<Integer, Object> values;

    private SynchedEntityData(Entity entity, Map<Integer, Object> values) { this.entity = entity; this.values = values; }
    /** Ids are unique across classes, so a subclass's entries never meet its parent's. */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT.getAndIncrement(), serializer);
    }
    public boolean has(EntityDataAccessor<?> key) { return values.containsKey(key.id()); }
    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) { if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown synched data id " + key.id() + " for " + entity.getClass().getSimpleName()); return (T) values.get(key.id()); }
    public <T> void set(EntityDataAccessor<T> key, T value) { set(key, value, false); }
    public <T> void set(EntityDataAccessor<T> key, T value, boolean force) {
        T old = get(key);
        if (force || !Objects.equals(old, value)) { values.put(key.id(), key.serializer().copy(value)); entity.onSyncedDataUpdated(key); }
    }

    public static final class Builder {
        private final Entity entity; private final Map<Integer, Object> values = new LinkedHashMap<>();
        public Builder(Entity entity) { this.entity = entity; }
        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
            values.put(key.id(), value); return this;
        }
        public SynchedEntityData build() { return new SynchedEntityData(entity, values); }
    }
}
