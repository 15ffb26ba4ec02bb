package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

/** Stand-in for Minecraft 1.21.1, not the game. */
public final class BuiltInRegistries {

    public static final Registry<Block> BLOCK = new Registry<>();

    private BuiltInRegistries() {
    }
}
