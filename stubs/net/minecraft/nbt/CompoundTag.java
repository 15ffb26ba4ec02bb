package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.21.1, not the game. */
public class CompoundTag implements Serializable {

    private final Map<String, Object> tags = new HashMap<>();

    /**
     * Reads only Integer values; the game's getInt also reads the byte tags that booleans are
     * stored as.
     */
    public int getInt(String key) {
        return this.tags.get(key) instanceof Integer value ? value : 0;
    }

    public void putInt(String key, int value) {
        this.tags.put(key, value);
    }

    public boolean getBoolean(String key) {
        return this.tags.get(key) instanceof Boolean value && value;
    }

    public void putBoolean(String key, boolean value) {
        this.tags.put(key, value);
    }
}
