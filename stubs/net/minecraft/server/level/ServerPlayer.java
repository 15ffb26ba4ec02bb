/*
 * addItem appends every stack whole and without limit, unlike Minecraft, which merges stacks into
 * a fixed inventory.
 */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft 1.21.1, not the game. */
public class ServerPlayer extends Entity {

    private final List<ItemStack> inventory = new ArrayList<>();
    private final List<Component> systemMessages = new ArrayList<>();

    public void addItem(ItemStack stack) {
        this.inventory.add(stack);
    }

    public void sendSystemMessage(Component message) {
        this.systemMessages.add(message);
    }

    public List<ItemStack> getInventory() {
        return this.inventory;
    }

    public List<Component> getSystemMessages() {
        return this.systemMessages;
    }
}
