package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge 21.1, not the game. */
public class LivingDeathEvent extends Event {

    private final Entity entity;
    private final DamageSource source;

    /**
     * Takes any Entity here; the game requires a LivingEntity.
     */
    public LivingDeathEvent(Entity entity, DamageSource source) {
        this.entity = entity;
        this.source = source;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public DamageSource getSource() {
        return this.source;
    }
}
