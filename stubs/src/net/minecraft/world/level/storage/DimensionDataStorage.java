// A stand-in for Minecraft's DimensionDataStorage, written for this project: saved data by name,
// loaded from and written to the world's save (a tag per name kept by the server's storage).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>(); private final Map<String, CompoundTag> disk;
    public DimensionDataStorage(Map<String, CompoundTag> disk) { this.disk = disk; }
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> { CompoundTag saved = disk.get(n); return saved != null ? factory.deserializer().apply(saved.getCompound("data").copy(), RegistryAccess.EMPTY) : factory.constructor().get(); });
    }
    /** Writes every dirty entry to the save. */
    public void save() {
        cache.forEach((name, data) -> { if (data.isDirty()) { CompoundTag t = new CompoundTag(); t.put("data", data.save(new CompoundTag(), RegistryAccess.EMPTY)); disk.put(name, t); data.setDirty(false); } });
    }
}
