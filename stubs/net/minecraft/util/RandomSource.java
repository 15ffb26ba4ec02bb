package net.minecraft.util;

import java.util.Random;

/** Stand-in for Minecraft 1.21.1, not the game. */
public final class RandomSource extends Random {

    private RandomSource(long seed) {
        super(seed);
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }
}
