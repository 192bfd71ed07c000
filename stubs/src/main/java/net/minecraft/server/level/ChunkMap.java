// Stand-in for Minecraft: knows which players see which chunk (here every online player sees every chunk).
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;

public class ChunkMap {
    private final MinecraftServer server;

    public ChunkMap(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers(ChunkPos pos, boolean onlyOnEdge) {
        return onlyOnEdge ? List.of() : server.getPlayerList().getPlayers();
    }
}
