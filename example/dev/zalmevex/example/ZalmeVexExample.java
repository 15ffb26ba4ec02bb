/*
 * Runs the mod the way a host would: it reads an optional seed and world folder, builds the mod,
 * starts a server and posts ServerStartedEvent, then prints the spawn point, a chest at a fixed
 * spot, the spawners in one Nether column and the End's entity count. It then posts a fall death
 * in the game's order (death, clone, respawn) and a move into the End, and prints the respawned
 * player's messages, inventory and position. The event bus and the server's levels carry all state
 * between these steps, and stopServer at the end writes the saved data into the world folder.
 */
package dev.zalmevex.example;

import java.nio.file.Path;
import java.util.Objects;
import java.util.stream.IntStream;

import dev.zalmevex.ZalmeVexMod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

/**
 * Plays the host's part on the stand-ins: loads the mod, starts a server on a seed and world folder
 * (its two arguments), lets a player die from a fall and enter the End, and prints what the mod did.
 */
public final class ZalmeVexExample {

    private ZalmeVexExample() {
    }

    public static void main(String[] args) {
        // Both arguments are optional. With none, seed 12345 and folder target/world are used, and
        // a first argument that is not a number makes Long.parseLong throw.
        long seed = args.length > 0 ? Long.parseLong(args[0]) : 12345L;
        Path folder = Path.of(args.length > 1 ? args[1] : "target/world");

        // The mod is built before any event is posted, so anything it puts on NeoForge.EVENT_BUS
        // is in place before ServerStartedEvent.
        new ZalmeVexMod(BusBuilder.builder().build(), new ModContainer());
        MinecraftServer server = new MinecraftServer(folder, seed);
        System.out.println("== Server started: seed " + seed + ", world " + folder);
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));

        BlockPos spawn = server.overworld().getSharedSpawnPos();
        System.out.println("Spawn point: " + spawn.getX() + ", " + spawn.getY() + ", " + spawn.getZ());
        // The 27 slots of a single chest are read, and slots that give null are dropped from the
        // printed list.
        if (server.overworld().getBlockEntity(new BlockPos(11, 91, 11)) instanceof ChestBlockEntity chest) {
            System.out.println("Starter chest: "
                    + IntStream.range(0, 27).mapToObj(chest::getItem).filter(Objects::nonNull).toList());
        } else {
            System.out.println("Nothing generated: the saved data marks the world as done");
        }
        ServerLevel nether = server.getLevel(Level.NETHER);
        // Scans the column at x 8, z 8 from y 0 up to one below the Nether's build limit and
        // prints every spawner found.
        for (int y = 0; y < nether.getMaxBuildHeight(); y++) {
            if (nether.getBlockEntity(new BlockPos(8, y, 8)) instanceof SpawnerBlockEntity spawner) {
                System.out.println("Nether spawner at 8, " + y + ", 8: " + spawner.getEntityType());
            }
        }
        // Counts every entity the End level holds, not only crystals.
        System.out.println("End crystals: " + server.getLevel(Level.END).getAllEntities().size());

        System.out.println("== A player dies from a fall and respawns");
        ServerPlayer player = new ServerPlayer();
        // The player is put on the player list before it dies, so any code that walks the list
        // during the death event can find it.
        server.getPlayerList().getPlayers().add(player);
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(player, new DamageSource(DamageTypes.FALL)));
        ServerPlayer respawned = new ServerPlayer();
        // A new player object stands for the respawned one: Clone links it to the dead player with
        // wasDeath true, and the respawn event follows with endConquered false.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, true));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned, false));
        respawned.getSystemMessages().forEach(message -> System.out.println("Message: " + message.getString()));
        System.out.println("Inventory: " + respawned.getInventory());

        System.out.println("== The player enters the End");
        // Only the destination is posted, so the printed position is wherever the event's
        // listeners placed the player.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(respawned, Level.END));
        System.out.println("Position: " + respawned.getX() + ", " + respawned.getY() + ", " + respawned.getZ());

        server.stopServer();
    }
}
