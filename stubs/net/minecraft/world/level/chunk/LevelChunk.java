package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft 1.21.1, not the game. */
public class LevelChunk {

    private final ServerLevel level;

    public LevelChunk(ServerLevel level) {
        this.level = level;
    }

    public void setBlockState(BlockPos pos, BlockState state, boolean isMoving) {
        // Goes through level.setBlock; the game's chunk write skips those updates.
        this.level.setBlock(pos, state, 3);
    }
}
