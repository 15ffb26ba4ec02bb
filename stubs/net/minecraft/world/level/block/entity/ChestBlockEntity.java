package net.minecraft.world.level.block.entity;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft 1.21.1, not the game: 27 slots, null where empty. */
public class ChestBlockEntity extends BlockEntity {

    private final ItemStack[] items = new ItemStack[27];

    public ItemStack getItem(int slot) {
        return this.items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        this.items[slot] = stack;
    }
}
