// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.DimensionDataStorage: one SavedData per
// name, read from <data folder>/<name>.dat on first ask and written back there when the world is saved.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            File file = new File(dataFolder, n + ".dat");
            if (!file.exists()) return create.get();
            try {
                return load.apply(NbtIo.readCompressed(file).m_128469_("data"));
            } catch (IOException e) {
                // A read error is thrown in this stub; the game logs it and starts from fresh
                // data.
                throw new UncheckedIOException("Error loading saved data: " + n, e);
            }
        });
    }

    public void save() {
        cache.forEach((name, data) -> data.save(new File(dataFolder, name + ".dat")));
    }
}
