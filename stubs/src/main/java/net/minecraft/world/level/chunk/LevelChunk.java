// Stand-in for Minecraft: a chunk of the level; the stand-in keeps every chunk loaded.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public class LevelChunk {
    private final ChunkPos pos;

    public LevelChunk(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos getPos() {
        return pos;
    }

    /** Nothing to mark: chunks are not saved by the stand-in. */
    public void markUnsaved(boolean unsaved) {
    }
}
