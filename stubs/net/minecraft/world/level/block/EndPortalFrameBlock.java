package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

/** Stand-in for Minecraft 1.21.1, not the game. */
public final class EndPortalFrameBlock {

    /**
     * Not a Block subclass here, unlike the game.
     */
    public static final Property<Direction> FACING = new Property<>("facing");
    public static final Property<Boolean> HAS_EYE = new Property<>("eye");

    private EndPortalFrameBlock() {
    }
}
