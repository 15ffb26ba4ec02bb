/*
 * Builds the three dimensions on one seed and one shared data storage under the folder's data
 * directory. stopServer here only writes saved data, unlike Minecraft, which also saves chunks and
 * players and shuts down.
 */
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** Stand-in for Minecraft 1.21.1, not the game: the Overworld, the Nether and the End on one seed and world folder. */
public class MinecraftServer {

    private final PlayerList playerList = new PlayerList();
    private final DimensionDataStorage dataStorage;
    private final Map<ResourceKey<Level>, ServerLevel> levels;

    public MinecraftServer(Path worldFolder, long seed) {
        Blocks.bootStrap();
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
        this.levels = Map.of(
                Level.OVERWORLD, new ServerLevel(Level.OVERWORLD, seed, this.dataStorage),
                Level.NETHER, new ServerLevel(Level.NETHER, seed, this.dataStorage),
                Level.END, new ServerLevel(Level.END, seed, this.dataStorage));
    }

    public ServerLevel overworld() {
        return this.levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return this.levels.get(dimension);
    }

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    public void stopServer() {
        this.dataStorage.save();
    }
}
