package net.minecraft.core;

/** Stand-in for Minecraft 1.21.1, not the game. */
public enum Direction {
    NORTH, SOUTH, WEST, EAST
}
