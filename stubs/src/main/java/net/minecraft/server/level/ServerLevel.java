// Stand-in for Minecraft: the server's overworld.
package net.minecraft.server.level;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource;

    public ServerLevel(MinecraftServer server, Path worldFolder) {
        super(server);
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
        this.chunkSource = new ServerChunkCache(new ChunkMap(server));
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    /**
     * Ticks only entities, while Minecraft's level also advances time, weather, chunks and block
     * entities.
     */
    public void tick() {
        for (Entity entity : getEntities()) {
            entity.tick();
        }
    }
}
