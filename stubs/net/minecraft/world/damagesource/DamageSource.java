package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft 1.21.1, not the game. */
public record DamageSource(ResourceKey<DamageSource> type) {

    public boolean is(ResourceKey<DamageSource> type) {
        return this.type.equals(type);
    }
}
