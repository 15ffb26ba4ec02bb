package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft 1.21.1, not the game. */
public abstract class Level {

    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("minecraft:overworld");
    public static final ResourceKey<Level> NETHER = new ResourceKey<>("minecraft:the_nether");
    public static final ResourceKey<Level> END = new ResourceKey<>("minecraft:the_end");
}
