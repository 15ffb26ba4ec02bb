package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

/** Stand-in for Minecraft 1.21.1, not the game. */
public record BlockState(Block block, Map<Property<?>, Object> values) {

    public boolean isAir() {
        return this.block == Blocks.AIR;
    }

    public boolean hasBlockEntity() {
        return this.block.newBlockEntity() != null;
    }

    public FluidState getFluidState() {
        return new FluidState(this.block != Blocks.WATER && this.block != Blocks.LAVA);
    }

    public boolean isCollisionShapeFullBlock(Level level, BlockPos pos) {
        return this.block.fullBlock;
    }

    public float getDestroySpeed(Level level, BlockPos pos) {
        return this.block.destroySpeed;
    }

    /**
     * Accepts any property; the game throws for one the block lacks.
     */
    public <T> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> changed = new HashMap<>(this.values);
        changed.put(property, value);
        return new BlockState(this.block, changed);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        // A missing property gives null here, where the game throws.
        return (T) this.values.get(property);
    }
}
