package net.minecraft.world.level.material;

/** Stand-in for Minecraft 1.21.1, not the game. */
public record FluidState(boolean isEmpty) {
}
