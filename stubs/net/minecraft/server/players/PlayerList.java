package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft 1.21.1, not the game. */
public class PlayerList {

    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return this.players;
    }

    /**
     * Ignores overlay, which in the game shows the message above the hotbar.
     */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        System.out.println("[Server] " + message.getString());
        for (ServerPlayer player : this.players) {
            player.sendSystemMessage(message);
        }
    }
}
