package net.minecraft.resources;

/** Stand-in for Minecraft 1.21.1, not the game. */
public record ResourceKey<T>(String location) {
}
