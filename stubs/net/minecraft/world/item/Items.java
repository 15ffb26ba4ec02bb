package net.minecraft.world.item;

/** Stand-in for Minecraft 1.21.1, not the game. */
public final class Items {

    public static final Item BLAZE_ROD = new Item("blaze_rod");
    public static final Item NETHER_WART = new Item("nether_wart");
    public static final Item GOLD_INGOT = new Item("gold_ingot");
    public static final Item OBSIDIAN = new Item("obsidian");
    public static final Item SOUL_SAND = new Item("soul_sand");
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = new Item("netherite_upgrade_smithing_template");
    public static final Item FLINT_AND_STEEL = new Item("flint_and_steel");
    public static final Item ELYTRA = new Item("elytra");
    public static final Item FIREWORK_ROCKET = new Item("firework_rocket");
    public static final Item ENDER_PEARL = new Item("ender_pearl");
    public static final Item STONE_PICKAXE = new Item("stone_pickaxe");
    public static final Item WATER_BUCKET = new Item("water_bucket");
    public static final Item BREAD = new Item("bread");
    public static final Item TORCH = new Item("torch");
    public static final Item OAK_SAPLING = new Item("oak_sapling");

    private Items() {
    }
}
