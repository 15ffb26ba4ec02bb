/*
 * Mod entry point. The constructor subscribes the world generator, the three recovery-kit handlers
 * and the End arrival handler to the NeoForge game event bus. Together these make up all of the
 * mod's runtime behaviour.
 */
package dev.zalmevex;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(ZalmeVexMod.MOD_ID)
public final class ZalmeVexMod {

    public static final String MOD_ID = "zalmevex";
    /**
     * Shared logger; the world generator uses it to report when generation finishes.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public ZalmeVexMod(IEventBus modEventBus, ModContainer modContainer) {
        NeoForge.EVENT_BUS.addListener(ZalmeVexWorldGenerator::onServerStarted);
        NeoForge.EVENT_BUS.addListener(RecoveryKitHandler::onLivingDeath);
        NeoForge.EVENT_BUS.addListener(RecoveryKitHandler::onPlayerClone);
        NeoForge.EVENT_BUS.addListener(RecoveryKitHandler::onPlayerRespawn);
        NeoForge.EVENT_BUS.addListener(DimensionTravelHandler::onPlayerChangedDimension);
    }
}
