package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.util.Map;

import com.google.gson.Gson;

/** Stand-in for Minecraft 1.21.1, not the game: a message rendered through the mod's English lang file. */
public final class Component {

    @SuppressWarnings("unchecked")
    private static final Map<String, String> LANGUAGE = new Gson().fromJson(
            new InputStreamReader(Component.class.getResourceAsStream("/assets/zalmevex/lang/en_us.json")), Map.class);

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        // Takes any String.format specifier, while the game's translatable text takes only %s
        // forms.
        return String.format(LANGUAGE.getOrDefault(this.key, this.key), this.args);
    }
}
