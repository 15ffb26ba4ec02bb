/*
 * Whenever a server player enters the End, this handler moves them to the fixed arrival point that
 * the world generator builds around. It also clears their fall distance, and it does this on every
 * arrival, not just the first one.
 */
package dev.zalmevex;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Keeps the End portal connected to a single output point.
 */
public final class DimensionTravelHandler {

    private DimensionTravelHandler() {
    }

    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (event.getTo().equals(Level.END)) {
            // The 0.5 offsets centre the player on the block: END_ARRIVAL_POS (0, 93, 0) becomes x
            // 0.5, y 93, z 0.5.
            player.teleportTo(
                    ZalmeVexWorldGenerator.END_ARRIVAL_POS.getX() + 0.5D,
                    ZalmeVexWorldGenerator.END_ARRIVAL_POS.getY(),
                    ZalmeVexWorldGenerator.END_ARRIVAL_POS.getZ() + 0.5D
            );
            // This drops any fall distance built up before the teleport, so the player takes no
            // damage when they land.
            player.fallDistance = 0.0F;
        }
    }
}
