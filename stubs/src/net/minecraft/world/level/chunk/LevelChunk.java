// A stand-in for Minecraft's LevelChunk, written for this project: a view of one 16 by 16 column.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public final class LevelChunk {
    private final Level level; private final ChunkPos pos;
    public LevelChunk(Level level, ChunkPos pos) { this.level = level; this.pos = pos; }
    public ChunkPos getPos() { return pos; }
    public Level getLevel() { return level; }
}
