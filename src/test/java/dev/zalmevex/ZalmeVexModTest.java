/*
 * Drives the mod by posting NeoForge events by hand on a server built over a temporary folder,
 * then checks the blocks, chests, entities and chat lines that result. loadModAndStart builds the
 * mod and starts the shared server once, before any test runs. start adds one player and then
 * posts ServerStartedEvent. respawn posts the death, clone and respawn events in that order,
 * handing over the new player each time, so per-player state such as the kit count has to cross
 * the Clone event to be seen on the next death.
 */
package dev.zalmevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZalmeVexModTest {

    /**
     * The recovery kit as ItemStack strings, written as count then item name, matched against both
     * the overworld start chest and a respawned player's inventory.
     */
    private static final List<String> KIT =
            List.of("1 stone_pickaxe", "1 water_bucket", "8 bread", "16 torch", "2 oak_sapling");

    @TempDir
    static Path folder;
    private static MinecraftServer server;

    @BeforeAll
    static void loadModAndStart() {
        // Built before start(folder), because start posts ServerStartedEvent on NeoForge.EVENT_BUS
        // for the mod to act on.
        new ZalmeVexMod(BusBuilder.builder().build(), new ModContainer());
        server = start(folder);
    }

    @Test
    void firstStartGeneratesTheThreeDimensionsFromTheLayerPool() {
        // Gathers every block found in three sample columns of every dimension, so the pool checks
        // below see all layers at once.
        Set<Block> layers = new HashSet<>();
        for (ServerLevel level : levels(server)) {
            // Every dimension must have bedrock at its lowest y and air at y 91 in the column at x
            // -16, z -16.
            assertEquals(List.of(Blocks.BEDROCK, Blocks.AIR), List.of(block(level, -16, level.getMinBuildHeight(), -16),
                    block(level, -16, 91, -16)));
            // Samples the columns at (-16,-16), (31,31) and (31,-16), from just above the bedrock
            // floor up to y 90 inclusive.
            for (int y = level.getMinBuildHeight() + 1; y <= 90; y++) {
                layers.addAll(List.of(block(level, -16, y, -16), block(level, 31, y, 31), block(level, 31, y, -16)));
            }
        }
        assertTrue(layers.containsAll(List.of(Blocks.WATER, Blocks.LAVA, Blocks.BEACON, Blocks.ENCHANTING_TABLE)));
        // No sampled layer may be air, bedrock or any of the chest, spawner, rod, frame or pumpkin
        // blocks.
        assertTrue(Collections.disjoint(layers, List.of(Blocks.AIR, Blocks.BEDROCK, Blocks.CHEST, Blocks.SPAWNER,
                Blocks.END_ROD, Blocks.END_PORTAL_FRAME, Blocks.CARVED_PUMPKIN)));
        ServerLevel overworld = server.overworld();
        // Spawn is at (8, 91, 8), standing on grass at y 90, with the kit chest at (11, 91, 11).
        assertEquals(new BlockPos(8, 91, 8), overworld.getSharedSpawnPos());
        assertEquals(Blocks.GRASS_BLOCK, block(overworld, 8, 90, 8));
        assertEquals(KIT, items(overworld, 11, 91, 11));
        // Over the 5 by 5 square from 6 to 10 at y -62, exactly 12 positions must hold false for
        // HAS_EYE. Boolean.FALSE.equals also skips positions where the value is null, as for any
        // block without that property.
        assertEquals(12, IntStream.rangeClosed(6, 10).flatMap(x -> IntStream.rangeClosed(6, 10).filter(z ->
                Boolean.FALSE.equals(overworld.getBlockState(new BlockPos(x, -62, z))
                        .getValue(EndPortalFrameBlock.HAS_EYE)))).count());
        ServerLevel nether = server.getLevel(Level.NETHER);
        // The nether spawner's height is not fixed, so it is found by scanning y 0 to 255 at x 8,
        // z 8; orElseThrow fails the test if no spawner is found.
        int y = IntStream.range(0, 256).filter(height -> block(nether, 8, height, 8) == Blocks.SPAWNER)
                .findFirst().orElseThrow();
        assertEquals(EntityType.BLAZE,
                ((SpawnerBlockEntity) nether.getBlockEntity(new BlockPos(8, y, 8))).getEntityType());
        // items drops empty slots, so get(5) is the sixth filled slot of each nether chest, not
        // slot 5.
        assertEquals(List.of("1 flint_and_steel", "1 netherite_upgrade_smithing_template"),
                List.of(items(nether, 4, y, 4).get(5), items(nether, 12, y, 12).get(5)));
        ServerLevel end = server.getLevel(Level.END);
        assertEquals(8, end.getAllEntities().stream().filter(EndCrystal.class::isInstance).count());
        assertEquals("1 elytra", items(end, 24, 92, 24).get(0));
        // The single player added by start must have received only the generation notice.
        assertEquals(List.of("Generating the Nine Chunks world..."),
                messages(server.getPlayerList().getPlayers().get(0)));
    }

    @Test
    void restartOnTheSameFolderGeneratesNothing() {
        server.stopServer();
        MinecraftServer restarted = start(folder);
        // After a restart on the same folder, the End column at (-16, 0, -16) is still air and no
        // notice is sent.
        assertEquals(Blocks.AIR, block(restarted.getLevel(Level.END), -16, 0, -16));
        assertEquals(List.of(), messages(restarted.getPlayerList().getPlayers().get(0)));
    }

    @Test
    void theOldGeneratedKeyMarksOnlyTheOverworldAsDone(@TempDir Path oldWorld) {
        MinecraftServer old = new MinecraftServer(oldWorld, 42L);
        // The deserializer is null because this data is only written here and never read back.
        old.overworld().getDataStorage().computeIfAbsent(new SavedData.Factory<>(() -> new SavedData() {
            @Override
            public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
                // Writes only a boolean generated flag under ZalmeVexSavedData.FILE_NAME.
                tag.putBoolean("generated", true);
                return tag;
            }
        }, null), ZalmeVexSavedData.FILE_NAME).setDirty();
        old.stopServer();
        MinecraftServer upgraded = start(oldWorld);
        // With only that flag saved, the overworld floor stays air while the nether and End get
        // bedrock, so the flag counts as done for the overworld alone.
        assertEquals(List.of(Blocks.AIR, Blocks.BEDROCK, Blocks.BEDROCK), levels(upgraded).stream()
                .map(level -> block(level, -16, level.getMinBuildHeight(), -16)).toList());
    }

    @Test
    void fallDeathGivesTheKitOnRespawn() {
        ServerPlayer player = respawn(new ServerPlayer(), DamageTypes.FALL, false);
        assertEquals(KIT, player.getInventory().stream().map(String::valueOf).toList());
        // One fall death gives the five-entry kit and reports 4 kits left.
        assertEquals(List.of("You fell and received a recovery kit. Kits left: 4"), messages(player));
    }

    @Test
    void onlyFallDeathsOutsideAnEndConquestGiveAKit() {
        // Falling out of the world also gives a kit. A generic death, or a fall whose respawn
        // reports the End conquered, gives neither items nor a message.
        assertEquals(KIT.size(),
                respawn(new ServerPlayer(), DamageTypes.FELL_OUT_OF_WORLD, false).getInventory().size());
        for (ServerPlayer player : List.of(respawn(new ServerPlayer(), DamageTypes.GENERIC, false),
                respawn(new ServerPlayer(), DamageTypes.FALL, true))) {
            assertTrue(player.getInventory().isEmpty() && player.getSystemMessages().isEmpty());
        }
    }

    @Test
    void afterFiveKitsTheNextFallDeathGivesTheNoticeOnce() {
        ServerPlayer player = new ServerPlayer();
        // Each loop step passes the respawned player to the next death, so the fifth fall reports
        // 0 kits left.
        for (int kit = 0; kit < 5; kit++) {
            player = respawn(player, DamageTypes.FALL, false);
        }
        assertEquals(List.of("You fell and received a recovery kit. Kits left: 0"), messages(player));
        // Messages are read from each new respawned player, so every list holds only what that
        // respawn sent. The sixth fall gives no items, only the notice, and a later generic death
        // sends nothing.
        player = respawn(player, DamageTypes.FALL, false);
        assertTrue(player.getInventory().isEmpty());
        assertEquals(List.of("You have used all your recovery kits."), messages(player));
        assertEquals(List.of(), messages(respawn(player, DamageTypes.GENERIC, false)));
    }

    @Test
    void enteringTheEndArrivesAtOneFixedPointAndTheNetherMovesNobody() {
        ServerPlayer player = new ServerPlayer();
        player.fallDistance = 30.0F;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, Level.NETHER));
        // Entering the Nether leaves the default position of zeros and keeps fall distance 30.
        // Entering the End moves the player to (0.5, 93, 0.5) and clears fall distance to 0.
        assertEquals(List.of(0.0, 0.0, 0.0, 30.0),
                List.of(player.getX(), player.getY(), player.getZ(), (double) player.fallDistance));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, Level.END));
        assertEquals(List.of(0.5, 93.0, 0.5, 0.0),
                List.of(player.getX(), player.getY(), player.getZ(), (double) player.fallDistance));
    }

    private static MinecraftServer start(Path worldFolder) {
        // Always seed 42. One fresh player is added before ServerStartedEvent so that the tests
        // can read what was sent to a player.
        MinecraftServer started = new MinecraftServer(worldFolder, 42L);
        started.getPlayerList().getPlayers().add(new ServerPlayer());
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(started));
        return started;
    }

    /**
     * Posts death on the old player, then Clone from old to new with wasDeath true, then respawn
     * on the new player with endConquered.
     */
    private static ServerPlayer respawn(ServerPlayer player, ResourceKey<DamageSource> cause, boolean endConquered) {
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(player, new DamageSource(cause)));
        ServerPlayer respawned = new ServerPlayer();
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, true));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned, endConquered));
        return respawned;
    }

    private static List<ServerLevel> levels(MinecraftServer host) {
        // The order overworld, Nether, End is relied on by the upgrade test's expected list of
        // floors.
        return List.of(host.overworld(), host.getLevel(Level.NETHER), host.getLevel(Level.END));
    }

    private static Block block(ServerLevel level, int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).block();
    }

    private static List<String> items(ServerLevel level, int x, int y, int z) {
        ChestBlockEntity chest = (ChestBlockEntity) level.getBlockEntity(new BlockPos(x, y, z));
        // Reads all 27 slots and drops nulls, so list indices count filled slots only.
        return IntStream.range(0, 27).mapToObj(chest::getItem).filter(Objects::nonNull).map(String::valueOf).toList();
    }

    private static List<String> messages(ServerPlayer player) {
        return player.getSystemMessages().stream().map(message -> message.getString()).toList();
    }
}
