package net.minecraft.world.level.block.state.properties;

/** Stand-in for Minecraft 1.21.1, not the game. */
public record Property<T>(String name) {
}
