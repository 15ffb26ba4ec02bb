package net.minecraft.world.item;

/** Stand-in for Minecraft 1.21.1, not the game. */
public record ItemStack(Item item, int count) {

    public ItemStack(Item item) {
        this(item, 1);
    }

    @Override
    public String toString() {
        return this.count + " " + this.item;
    }
}
