// Stand-in for Minecraft: a level's saved data, read from and written to world/data/<namespace>/<path>.json.
package net.minecraft.world.level.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path dataFolder;
    private final Map<Identifier, SavedData> cache = new LinkedHashMap<>();
    private final Map<Identifier, SavedDataType<?>> types = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    private Path file(Identifier id) {
        // Data is kept as pretty-printed JSON text. Minecraft stores saved data as compressed NBT
        // .dat files.
        return dataFolder.resolve(id.getNamespace()).resolve(id.getPath() + ".json");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type.id(), id -> {
            types.put(id, type);
            Path file = file(id);
            if (!Files.exists(file)) {
                return type.constructor().get();
            }
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                // Decodes the JSON as it stands, with no data fixing. Minecraft runs its data
                // fixer on saved data before decoding it.
                return type.codec().decode(GSON.fromJson(reader, Object.class));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void saveAll() {
        cache.forEach((id, data) -> {
            if (!data.isDirty()) {
                return;
            }
            SavedDataType<SavedData> type = (SavedDataType<SavedData>) types.get(id);
            try {
                Files.createDirectories(file(id).getParent());
                try (Writer writer = Files.newBufferedWriter(file(id), StandardCharsets.UTF_8)) {
                    GSON.toJson(type.codec().encode(data), writer);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
