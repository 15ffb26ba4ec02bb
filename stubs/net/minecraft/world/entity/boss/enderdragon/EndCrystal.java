package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft 1.21.1, not the game. */
public class EndCrystal extends Entity {

    private boolean showBottom = true;

    /**
     * Ignores level, which the game's crystal is created in.
     */
    public EndCrystal(Level level, double x, double y, double z) {
        this.teleportTo(x, y, z);
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }
}
