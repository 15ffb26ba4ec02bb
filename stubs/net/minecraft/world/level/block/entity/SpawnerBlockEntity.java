package net.minecraft.world.level.block.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;

/** Stand-in for Minecraft 1.21.1, not the game. */
public class SpawnerBlockEntity extends BlockEntity {

    private EntityType entityType;

    /**
     * Ignores random, which the game's spawner uses.
     */
    public void setEntityId(EntityType entityType, RandomSource random) {
        this.entityType = entityType;
    }

    public EntityType getEntityType() {
        return this.entityType;
    }
}
