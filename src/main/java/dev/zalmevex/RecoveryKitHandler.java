/*
 * Grants recovery kits through three events that must fire in order: death, then clone, then
 * respawn. State lives in the player's persistent NBT under three mod-prefixed keys. onLivingDeath
 * queues either a kit or a limit notice for fall deaths. onPlayerClone copies those keys onto the
 * new player object, and onPlayerRespawn reads and clears them. On respawn it hands out StarterKit
 * and tells the player how many kits remain.
 */
package dev.zalmevex;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Gives a player a recovery kit on respawn after a fall death, up to a fixed number of kits.
 */
public final class RecoveryKitHandler {

    private static final String KITS_USED = ZalmeVexMod.MOD_ID + ".kits_used";
    private static final String KIT_PENDING = ZalmeVexMod.MOD_ID + ".kit_pending";
    private static final String LIMIT_NOTICE_PENDING = ZalmeVexMod.MOD_ID + ".limit_notice_pending";
    /**
     * Lifetime cap per player; after five kits, fall deaths only queue the limit notice.
     */
    private static final int MAX_RECOVERY_KITS = 5;

    private RecoveryKitHandler() {
    }

    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Only fall deaths grant a recovery kit.
        boolean diedFromFalling = event.getSource().is(DamageTypes.FALL)
                || event.getSource().is(DamageTypes.FELL_OUT_OF_WORLD);
        if (!diedFromFalling) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        // getInt reads 0 when the key is missing, so a player who has never used a kit starts at
        // zero.
        if (data.getInt(KITS_USED) < MAX_RECOVERY_KITS) {
            data.putBoolean(KIT_PENDING, true);
            // Clearing the notice flag stops a stale limit message from also showing on this
            // respawn.
            data.putBoolean(LIMIT_NOTICE_PENDING, false);
        } else {
            data.putBoolean(LIMIT_NOTICE_PENDING, true);
        }
    }

    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only death clones carry the flags, because the respawn handler consumes them after a
        // death.
        if (!event.isWasDeath()) {
            return;
        }

        // The keys are copied one by one from the dead player's data so the flags set at death
        // reach the object that onPlayerRespawn reads.
        CompoundTag oldData = event.getOriginal().getPersistentData();
        CompoundTag newData = event.getEntity().getPersistentData();
        newData.putInt(KITS_USED, oldData.getInt(KITS_USED));
        newData.putBoolean(KIT_PENDING, oldData.getBoolean(KIT_PENDING));
        newData.putBoolean(LIMIT_NOTICE_PENDING, oldData.getBoolean(LIMIT_NOTICE_PENDING));
    }

    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Respawns after leaving the End are skipped, so a pending kit stays queued until a later
        // respawn.
        if (!(event.getEntity() instanceof ServerPlayer player) || event.isEndConquered()) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        if (data.getBoolean(KIT_PENDING)) {
            // Math.min keeps the count at five or below; for example, 4 used becomes 5, leaving 0
            // remaining.
            int used = Math.min(MAX_RECOVERY_KITS, data.getInt(KITS_USED) + 1);
            data.putInt(KITS_USED, used);
            data.putBoolean(KIT_PENDING, false);
            StarterKit.giveTo(player);

            int remaining = MAX_RECOVERY_KITS - used;
            player.sendSystemMessage(Component.translatable(
                    "message.zalmevex.recovery_kit_received",
                    remaining
            ));
        } else if (data.getBoolean(LIMIT_NOTICE_PENDING)) {
            // The notice is cleared before sending, so each limit-reached death shows it only
            // once.
            data.putBoolean(LIMIT_NOTICE_PENDING, false);
            player.sendSystemMessage(Component.translatable("message.zalmevex.recovery_kit_limit"));
        }
    }
}
