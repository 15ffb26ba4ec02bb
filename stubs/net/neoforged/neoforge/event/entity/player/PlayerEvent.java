/*
 * Takes any Entity, and PlayerChangedDimensionEvent carries only the destination, unlike NeoForge,
 * which types these events to Player and also gives the origin dimension.
 */
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge 21.1, not the game. */
public abstract class PlayerEvent extends Event {

    private final Entity entity;

    protected PlayerEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public static class Clone extends PlayerEvent {

        private final Entity original;
        private final boolean wasDeath;

        public Clone(Entity newPlayer, Entity original, boolean wasDeath) {
            super(newPlayer);
            this.original = original;
            this.wasDeath = wasDeath;
        }

        public Entity getOriginal() {
            return this.original;
        }

        public boolean isWasDeath() {
            return this.wasDeath;
        }
    }

    public static class PlayerRespawnEvent extends PlayerEvent {

        private final boolean endConquered;

        public PlayerRespawnEvent(Entity player, boolean endConquered) {
            super(player);
            this.endConquered = endConquered;
        }

        public boolean isEndConquered() {
            return this.endConquered;
        }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {

        private final ResourceKey<Level> to;

        public PlayerChangedDimensionEvent(Entity player, ResourceKey<Level> to) {
            super(player);
            this.to = to;
        }

        public ResourceKey<Level> getTo() {
            return this.to;
        }
    }
}
