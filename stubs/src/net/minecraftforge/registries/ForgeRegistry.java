// A stand-in for Forge's ForgeRegistry, written for this project: ids to values and back, in
// registration order; an id registers once.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Also usable as a vanilla Registry here, unlike Forge's own class. An unknown id gives null even
 * in a defaulted registry, where Forge returns the default value.
 */
public final class ForgeRegistry<T> implements IForgeRegistry<T>, Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    ForgeRegistry(ResourceKey<Registry<T>> key) { this.key = key; }
    @Override public ResourceKey<Registry<T>> getRegistryKey() { return key; }
    @Override public synchronized void register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        byId.put(id, value); byValue.put(value, id);
    }
    @Override public T getValue(ResourceLocation id) { return byId.get(id); }
    @Override public T get(ResourceLocation id) { return byId.get(id); }
    @Override public ResourceLocation getKey(T value) { return byValue.get(value); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public Set<ResourceLocation> getKeys() { return byId.keySet(); }
    @Override public Collection<T> getValues() { return byId.values(); }
    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
