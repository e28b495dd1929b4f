// A stand-in for Forge's RegistryObject, written for this project.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id; private final IForgeRegistry<? super T> registry; private T value;
    RegistryObject(ResourceLocation id) { this(id, null); }
    private RegistryObject(ResourceLocation id, IForgeRegistry<? super T> registry) { this.id = id; this.registry = registry; }
    /** An object looked up by id in the registry, once it is there. */
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation id, IForgeRegistry<T> registry) { return new RegistryObject<>(id, registry); }
    void set(T v) { value = v; }
    @SuppressWarnings("unchecked")
    @Override public T get() { if (value == null && registry != null) value = (T) registry.getValue(id); if (value == null) throw new NullPointerException("Registry Object not present: " + id); return value; }
    public boolean isPresent() { return value != null || registry != null && registry.containsKey(id); }
    public ResourceLocation getId() { return id; }
}
