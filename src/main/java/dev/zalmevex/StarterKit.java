/*
 * Builds a new list of five stacks on each call, so the chest and each player get their own
 * ItemStack objects. placeIn fills slots 0 to 4 and leaves any later slots as they were, while
 * giveTo hands the same items to a player one stack at a time.
 */
package dev.zalmevex;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

/**
 * The starting items of a Nine Chunks world, placed in the starter chest and given again as a recovery kit.
 */
public final class StarterKit {

    private StarterKit() {
    }

    public static void placeIn(ChestBlockEntity chest) {
        List<ItemStack> items = createItems();

        for (int slot = 0; slot < items.size(); slot++) {
            chest.setItem(slot, items.get(slot));
        }
        // Flags the chest as changed so that its new contents are saved.
        chest.setChanged();
    }

    public static void giveTo(ServerPlayer player) {
        for (ItemStack stack : createItems()) {
            player.addItem(stack);
        }
    }

    private static List<ItemStack> createItems() {
        return List.of(
                new ItemStack(Items.STONE_PICKAXE),
                new ItemStack(Items.WATER_BUCKET),
                new ItemStack(Items.BREAD, 8),
                new ItemStack(Items.TORCH, 16),
                new ItemStack(Items.OAK_SAPLING, 2)
        );
    }
}
