// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    // Keys "<dimension>/<name>".
    private final Map<String, CompoundTag> disk;
    private final String prefix;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Map<String, CompoundTag> disk, String prefix, HolderLookup.Provider registries) {
        this.disk = disk;
        this.prefix = prefix;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = (T) cache.get(name);
        if (data == null) {
            CompoundTag tag = disk.get(prefix + "/" + name);
            // factory.type() is ignored, so stored tags get no data-fixer upgrade, unlike
            // Minecraft, which updates them with it before deserializing.
            data = tag != null ? factory.deserializer().apply(tag, registries) : factory.constructor().get();
            cache.put(name, data);
        }
        return data;
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            disk.put(prefix + "/" + name, data.save(new CompoundTag(), registries));
            data.setDirty(false);
        });
    }
}
