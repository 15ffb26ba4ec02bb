package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;

/** Stand-in for Minecraft 1.21.1, not the game: loading it registers each block in {@code BuiltInRegistries.BLOCK}. */
public final class Blocks {

    public static final Block AIR = register("air", new Block(0.0F, false, null));
    public static final Block BEDROCK = register("bedrock", new Block(-1.0F, true, null));
    public static final Block WATER = register("water", new Block(100.0F, false, null));
    public static final Block LAVA = register("lava", new Block(100.0F, false, null));
    public static final Block GRASS_BLOCK = solid("grass_block", 0.6F);
    public static final Block DIRT = solid("dirt", 0.5F);
    public static final Block OAK_LOG = solid("oak_log", 2.0F);
    public static final Block OAK_LEAVES = solid("oak_leaves", 0.2F);
    public static final Block CHEST = register("chest", new Block(2.5F, false, ChestBlockEntity::new));
    public static final Block SPAWNER = register("spawner", new Block(5.0F, true, SpawnerBlockEntity::new));
    /**
     * Plain BlockEntity here, where the game gives these blocks their own subclasses.
     */
    public static final Block ENCHANTING_TABLE = register("enchanting_table", new Block(5.0F, false, BlockEntity::new));
    public static final Block BEACON = register("beacon", new Block(3.0F, true, BlockEntity::new));
    public static final Block DEEPSLATE_BRICKS = solid("deepslate_bricks", 3.5F);
    public static final Block NETHER_BRICKS = solid("nether_bricks", 2.0F);
    public static final Block END_STONE = solid("end_stone", 3.0F);
    public static final Block OBSIDIAN = solid("obsidian", 50.0F);
    public static final Block PURPUR_BLOCK = solid("purpur_block", 1.5F);
    public static final Block END_ROD = register("end_rod", new Block(0.0F, false, null));
    public static final Block END_PORTAL_FRAME = register("end_portal_frame", new Block(-1.0F, false, null));
    public static final Block CARVED_PUMPKIN = register("carved_pumpkin", new CarvedPumpkinBlock());

    private Blocks() {
    }

    public static void bootStrap() {
    }

    private static Block solid(String name, float destroySpeed) {
        return register(name, new Block(destroySpeed, true, null));
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(name, block);
    }
}
