package net.minecraft.world.item;

/** Stand-in for Minecraft 1.21.1, not the game. */
public class Item {

    private final String name;

    public Item(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
