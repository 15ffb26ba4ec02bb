/*
 * Keeps one dimension's non-air blocks and block entities in hash maps. getRandom starts a new
 * source from the seed on each call, so every caller sees the same numbers, and getChunk ignores
 * its coordinates, unlike Minecraft, whose level random advances and whose chunks depend on
 * position.
 */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** Stand-in for Minecraft 1.21.1, not the game: one dimension, its blocks kept in memory with air left out. */
public class ServerLevel extends Level {

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final long seed;
    private final DimensionDataStorage dataStorage;
    private BlockPos sharedSpawnPos = BlockPos.ZERO;

    public ServerLevel(ResourceKey<Level> dimension, long seed, DimensionDataStorage dataStorage) {
        this.dimension = dimension;
        this.seed = seed;
        this.dataStorage = dataStorage;
    }

    public ResourceKey<Level> dimension() {
        return this.dimension;
    }

    public long getSeed() {
        return this.seed;
    }

    public RandomSource getRandom() {
        return RandomSource.create(this.seed);
    }

    public int getMinBuildHeight() {
        return this.dimension.equals(OVERWORLD) ? -64 : 0;
    }

    public int getMaxBuildHeight() {
        return this.dimension.equals(OVERWORLD) ? 320 : 256;
    }

    public DimensionDataStorage getDataStorage() {
        return this.dataStorage;
    }

    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return new LevelChunk(this);
    }

    public BlockState getBlockState(BlockPos pos) {
        return this.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos key = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
        if (state.isAir()) {
            this.blocks.remove(key);
        } else {
            this.blocks.put(key, state);
        }
        BlockEntity blockEntity = state.block().newBlockEntity();
        if (blockEntity == null) {
            this.blockEntities.remove(key);
        } else {
            this.blockEntities.put(key, blockEntity);
        }
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    public void addFreshEntity(Entity entity) {
        this.entities.add(entity);
    }

    public List<Entity> getAllEntities() {
        return this.entities;
    }

    public void setDefaultSpawnPos(BlockPos pos, float angle) {
        this.sharedSpawnPos = pos;
    }

    public BlockPos getSharedSpawnPos() {
        return this.sharedSpawnPos;
    }
}
