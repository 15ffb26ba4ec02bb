/*
 * Writes dirty entries as Java-serialized tags and passes null as the lookup provider, unlike
 * Minecraft, which writes NBT files. A missing or unreadable file yields a fresh instance.
 */
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** Stand-in for Minecraft 1.21.1, not the game: saved data kept in a folder with java.io serialization. */
public class DimensionDataStorage {

    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path folder;

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) this.cache.computeIfAbsent(name, key -> {
            Path file = this.folder.resolve(key + ".dat");
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return factory.deserializer().apply((CompoundTag) in.readObject(), null);
            } catch (IOException | ClassNotFoundException e) {
                return factory.constructor().get();
            }
        });
    }

    public void save() {
        this.cache.forEach((name, data) -> {
            if (data.isDirty()) {
                try (ObjectOutputStream out = new ObjectOutputStream(
                        Files.newOutputStream(Files.createDirectories(this.folder).resolve(name + ".dat")))) {
                    out.writeObject(data.save(new CompoundTag(), null));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                data.setDirty(false);
            }
        });
    }
}
