package net.minecraft.world.entity;

/** Stand-in for Minecraft 1.21.1, not the game. */
public enum EntityType {
    BLAZE
}
