// Stand-in for Minecraft: how far a chunk is generated.
package net.minecraft.world.level.chunk.status;

public enum ChunkStatus {
    EMPTY, FULL
}
