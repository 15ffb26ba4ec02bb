package net.minecraft.world.level.block.entity;

/** Stand-in for Minecraft 1.21.1, not the game. */
public class BlockEntity {

    /** Marks the chunk for saving in the game; this stand-in saves no chunks. */
    public void setChanged() {
    }
}
