package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft 1.21.1, not the game. */
public final class DamageTypes {

    public static final ResourceKey<DamageSource> FALL = new ResourceKey<>("minecraft:fall");
    public static final ResourceKey<DamageSource> FELL_OUT_OF_WORLD = new ResourceKey<>("minecraft:out_of_world");
    public static final ResourceKey<DamageSource> GENERIC = new ResourceKey<>("minecraft:generic");

    private DamageTypes() {
    }
}
