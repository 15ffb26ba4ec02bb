package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

/** Stand-in for Minecraft 1.21.1, not the game. */
public final class LeavesBlock {

    public static final Property<Boolean> PERSISTENT = new Property<>("persistent");

    private LeavesBlock() {
    }
}
