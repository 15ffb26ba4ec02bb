package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;

/** Stand-in for Minecraft 1.21.1 / NeoForge 21.1, not the game. */
public class Entity {

    public float fallDistance;

    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;

    public CompoundTag getPersistentData() {
        return this.persistentData;
    }

    public void teleportTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }
}
