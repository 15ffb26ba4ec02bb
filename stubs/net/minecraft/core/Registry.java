package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.21.1, not the game. */
public final class Registry<T> implements Iterable<T> {

    private final Map<T, String> keys = new LinkedHashMap<>();

    public <V extends T> V register(String name, V value) {
        this.keys.put(value, "minecraft:" + name);
        return value;
    }

    /**
     * Unknown values give null here; the game's block registry returns air's key instead.
     */
    public String getKey(T value) {
        return this.keys.get(value);
    }

    @Override
    public Iterator<T> iterator() {
        return this.keys.keySet().iterator();
    }
}
