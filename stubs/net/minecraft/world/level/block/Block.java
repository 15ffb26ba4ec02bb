package net.minecraft.world.level.block;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft 1.21.1, not the game: a block with the properties that decide where it may stand. */
public class Block {

    /**
     * These are fixed for each block here; in the game they can vary by state.
     */
    public final float destroySpeed;
    public final boolean fullBlock;
    private final Supplier<BlockEntity> blockEntity;
    private final BlockState defaultState = new BlockState(this, Map.of());

    public Block(float destroySpeed, boolean fullBlock, Supplier<BlockEntity> blockEntity) {
        this.destroySpeed = destroySpeed;
        this.fullBlock = fullBlock;
        this.blockEntity = blockEntity;
    }

    public BlockState defaultBlockState() {
        return this.defaultState;
    }

    public BlockEntity newBlockEntity() {
        return this.blockEntity == null ? null : this.blockEntity.get();
    }
}
