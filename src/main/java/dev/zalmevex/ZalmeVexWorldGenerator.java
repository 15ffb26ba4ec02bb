/*
 * Builds the world when the server starts. It fills chunks -1 to 1 on x and z of each loaded
 * vanilla dimension with one block state per Y layer: bedrock at the bottom, a block picked
 * deterministically from seed, dimension, chunk and Y up to TOP_LAYER_Y, and air above. It then
 * adds each dimension's features and an inactive End portal room at the bottom of the overworld.
 * ZalmeVexSavedData records each finished part, so later starts skip it.
 */
package dev.zalmevex;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarvedPumpkinBlock;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

/**
 * Generates a world of nine chunks made of random one-block layers, makes the spawn walkable,
 * and places entry points and secret structures for the Nether and End.
 */
public final class ZalmeVexWorldGenerator {

    /**
     * Highest randomized layer; spawn, arena and room positions are all placed relative to it.
     */
    public static final int TOP_LAYER_Y = 90;
    /**
     * Three blocks above the top End layer; DimensionTravelHandler teleports arrivals here.
     */
    public static final BlockPos END_ARRIVAL_POS = new BlockPos(0, TOP_LAYER_Y + 3, 0);

    private static final int MIN_CHUNK = -1;
    /**
     * Chunk coordinates -1 to 1 cover block x and z from -16 to 31.
     */
    private static final int MAX_CHUNK = 1; // 3 chunks wide and 3 chunks deep

    /**
     * Spawn stands at the centre of the safe pad (x and z 3 to 13), one block above the top layer.
     */
    private static final BlockPos SPAWN_POS = new BlockPos(8, TOP_LAYER_Y + 1, 8);
    private static final BlockPos TREE_POS = new BlockPos(5, TOP_LAYER_Y + 1, 5);
    private static final BlockPos STARTER_CHEST_POS = new BlockPos(11, TOP_LAYER_Y + 1, 11);
    /**
     * Only used as the position argument for the shape and hardness queries in
     * collectAllowedBlocks.
     */
    private static final BlockPos FILTER_TEST_POS = BlockPos.ZERO;

    private ZalmeVexWorldGenerator() {
    }

    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        ServerLevel overworld = server.overworld();
        ServerLevel nether = server.getLevel(Level.NETHER);
        ServerLevel end = server.getLevel(Level.END);
        ZalmeVexSavedData data = overworld.getDataStorage().computeIfAbsent(
                ZalmeVexSavedData.FACTORY,
                ZalmeVexSavedData.FILE_NAME
        );

        // The spawn point is reset on every start, even when nothing needs generating.
        overworld.setDefaultSpawnPos(SPAWN_POS, 0.0F);

        // Generation runs if any one of the four flags is still unset.
        boolean generationNeeded = !data.isGenerated(Level.OVERWORLD)
                || !data.isGenerated(Level.NETHER)
                || !data.isGenerated(Level.END)
                || !data.isOverworldPortalGenerated();

        if (!generationNeeded) {
            return;
        }

        server.getPlayerList().broadcastSystemMessage(
                Component.translatable("message.zalmevex.generating_world"),
                false
        );

        // Each call skips a dimension that is already marked or not loaded.
        generateDimensionIfNeeded(overworld, data);
        generateDimensionIfNeeded(nether, data);
        generateDimensionIfNeeded(end, data);

        // This must come after the overworld layers, because generateLayers fills the bottom of
        // the overworld and would overwrite the room.
        if (!data.isOverworldPortalGenerated()) {
            buildInactiveEndPortal(overworld);
            data.markOverworldPortalGenerated();
        }

        ZalmeVexMod.LOGGER.info("Nine Chunks generation completed in all dimensions");
    }

    private static void generateDimensionIfNeeded(ServerLevel level, ZalmeVexSavedData data) {
        // A null level means the server has no such dimension loaded; it is then left unmarked.
        if (level == null || data.isGenerated(level.dimension())) {
            return;
        }

        generateLayers(level);

        if (level.dimension().equals(Level.OVERWORLD)) {
            // The pad is built first because it clears the space above it; building the tree or
            // chest before it would erase them.
            buildSafeSpawn(level);
            buildTree(level);
            placeStarterChest(level);
        } else if (level.dimension().equals(Level.NETHER)) {
            buildNetherBlazeRoom(level);
        } else if (level.dimension().equals(Level.END)) {
            buildEndArena(level);
            buildElytraStructure(level);
        }

        // The flag is set only after every builder returns. If one throws, the dimension stays
        // unmarked and is rebuilt on the next start.
        data.markGenerated(level.dimension());
    }

    private static void generateLayers(ServerLevel level) {
        List<BlockState> allowedBlocks = collectAllowedBlocks(level);

        // Checked up front because random.nextInt in chooseLayer needs a positive bound.
        if (allowedBlocks.isEmpty()) {
            throw new IllegalStateException("Nine Chunks block pool is empty");
        }

        int minY = level.getMinBuildHeight();
        int maxY = level.getMaxBuildHeight();

        for (int chunkX = MIN_CHUNK; chunkX <= MAX_CHUNK; chunkX++) {
            for (int chunkZ = MIN_CHUNK; chunkZ <= MAX_CHUNK; chunkZ++) {
                generateChunk(level, chunkX, chunkZ, minY, maxY, allowedBlocks);
            }
        }
    }

    private static List<BlockState> collectAllowedBlocks(ServerLevel level) {
        List<Block> blocks = new ArrayList<>();
        BuiltInRegistries.BLOCK.forEach(blocks::add);
        // Sorting by registry id fixes the list order, so a given random index always maps to the
        // same block.
        blocks.sort(Comparator.comparing(block -> BuiltInRegistries.BLOCK.getKey(block).toString()));

        List<BlockState> result = new ArrayList<>();

        for (Block block : blocks) {
            BlockState state = block.defaultBlockState();
            // These four blocks bypass the normal checks below, which fluids and block-entity
            // blocks would otherwise fail.
            boolean explicitlyAllowed = block == Blocks.WATER
                    || block == Blocks.LAVA
                    || block == Blocks.ENCHANTING_TABLE
                    || block == Blocks.BEACON;
            // A normal layer block has a full-cube collision shape, no block entity and no fluid,
            // and is not a carved pumpkin.
            boolean normalLayerBlock = !state.isAir()
                    && !state.hasBlockEntity()
                    && state.getFluidState().isEmpty()
                    && state.isCollisionShapeFullBlock(level, FILTER_TEST_POS)
                    && !(block instanceof CarvedPumpkinBlock);

            // A negative destroy speed marks an unbreakable block, and that rule applies even to
            // the explicit four.
            if ((explicitlyAllowed || normalLayerBlock)
                    && state.getDestroySpeed(level, FILTER_TEST_POS) >= 0.0F) {
                result.add(state);
            }
        }

        return List.copyOf(result);
    }

    private static void generateChunk(
            ServerLevel level,
            int chunkX,
            int chunkZ,
            int minY,
            int maxY,
            List<BlockState> allowedBlocks
    ) {
        // startX and startZ are the chunk's minimum block coordinates; for example, chunkX = -1
        // shifts to -16.
        LevelChunk chunk = level.getChunk(chunkX, chunkZ);
        int startX = chunkX << 4;
        int startZ = chunkZ << 4;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // maxY is exclusive, so the loop stops at the last buildable Y.
        for (int y = minY; y < maxY; y++) {
            BlockState layer;

            // Every block at one Y within a chunk gets the same state, which makes each layer a
            // uniform slab 16 by 16.
            if (y == minY) {
                layer = Blocks.BEDROCK.defaultBlockState();
            } else if (y <= TOP_LAYER_Y) {
                layer = chooseLayer(level, chunkX, chunkZ, y, allowedBlocks);
            } else {
                layer = Blocks.AIR.defaultBlockState();
            }

            for (int localX = 0; localX < 16; localX++) {
                for (int localZ = 0; localZ < 16; localZ++) {
                    pos.set(startX + localX, y, startZ + localZ);
                    chunk.setBlockState(pos, layer, false);
                }
            }
        }
    }

    private static BlockState chooseLayer(
            ServerLevel level,
            int chunkX,
            int chunkZ,
            int y,
            List<BlockState> allowedBlocks
    ) {
        // The seed, dimension id hash, chunk coordinates and Y are each scaled and XORed together,
        // so the same inputs always give the same block on every regeneration.
        long seed = level.getSeed();
        seed ^= level.dimension().location().hashCode() * 7046029254386353131L;
        seed ^= chunkX * 341873128712L;
        seed ^= chunkZ * 132897987541L;
        seed ^= y * 42317861L;

        // Mixing first means seeds that differ only slightly, such as adjacent Y values, still
        // produce unrelated random streams.
        RandomSource random = RandomSource.create(mix(seed));
        return allowedBlocks.get(random.nextInt(allowedBlocks.size()));
    }

    /**
     * XOR-shift and multiply rounds spread every input bit across the whole result; the same input
     * always gives the same output.
     */
    private static long mix(long value) {
        value ^= (value >>> 33);
        value *= 0xff51afd7ed558ccdL;
        value ^= (value >>> 33);
        value *= 0xc4ceb9fe1a85ec53L;
        value ^= (value >>> 33);
        return value;
    }

    private static void buildSafeSpawn(ServerLevel level) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // This covers an 11 by 11 pad of grass on the top layer and clears 8 blocks of air above
        // it, from y 91 to 98.
        for (int x = 3; x <= 13; x++) {
            for (int z = 3; z <= 13; z++) {
                level.setBlock(pos.set(x, TOP_LAYER_Y, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                for (int y = TOP_LAYER_Y + 1; y <= TOP_LAYER_Y + 8; y++) {
                    level.setBlock(pos.set(x, y, z), Blocks.AIR.defaultBlockState(), 3);
                }
            }
        }
    }

    private static void buildTree(ServerLevel level) {
        // Dirt replaces the pad's grass under the trunk at (5, 90, 5).
        level.setBlock(TREE_POS.below(), Blocks.DIRT.defaultBlockState(), 3);

        // The trunk is five logs, from y 91 to 95.
        for (int height = 0; height < 5; height++) {
            level.setBlock(TREE_POS.above(height), Blocks.OAK_LOG.defaultBlockState(), 3);
        }

        // PERSISTENT stops these placed leaves from decaying even though no logs are counted for
        // them.
        BlockState leaves = Blocks.OAK_LEAVES.defaultBlockState()
                .setValue(LeavesBlock.PERSISTENT, true);

        // Leaf offsets 3 to 5 put leaves at y 94 to 96. They form 5 by 5 squares at 94 and 95 and
        // a plus shape at 96, where the corners are skipped.
        for (int y = 3; y <= 5; y++) {
            int radius = y == 5 ? 1 : 2;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (y == 5 && Math.abs(dx) == radius && Math.abs(dz) == radius) {
                        continue;
                    }
                    BlockPos leafPos = TREE_POS.offset(dx, y, dz);
                    // Only air is replaced, so the logs at y 94 and 95 stay in place inside the
                    // leaves.
                    if (level.getBlockState(leafPos).isAir()) {
                        level.setBlock(leafPos, leaves, 3);
                    }
                }
            }
        }
    }

    private static void placeStarterChest(ServerLevel level) {
        level.setBlock(STARTER_CHEST_POS, Blocks.CHEST.defaultBlockState(), 3);
        BlockEntity blockEntity = level.getBlockEntity(STARTER_CHEST_POS);

        // The block entity only exists once the chest block is placed, so the kit is added after
        // setBlock.
        if (blockEntity instanceof ChestBlockEntity chest) {
            StarterKit.placeIn(chest);
        } else {
            throw new IllegalStateException("Could not create the Nine Chunks starter chest");
        }
    }

    private static void buildInactiveEndPortal(ServerLevel level) {
        // The floor sits one block above the bedrock layer, and the room spans x and z 1 to 15 and
        // seven blocks in height.
        int floorY = level.getMinBuildHeight() + 1;
        buildHollowRoom(level, 1, floorY, 1, 15, floorY + 6, 15, Blocks.DEEPSLATE_BRICKS.defaultBlockState());

        int frameY = floorY + 1;
        // These loops place twelve frames, three per side, around the 3 by 3 square from x 7 to 9
        // and z 7 to 9. Each frame faces inward and has no eye.
        for (int x = 7; x <= 9; x++) {
            placeEndPortalFrame(level, new BlockPos(x, frameY, 6), Direction.SOUTH);
            placeEndPortalFrame(level, new BlockPos(x, frameY, 10), Direction.NORTH);
        }
        for (int z = 7; z <= 9; z++) {
            placeEndPortalFrame(level, new BlockPos(6, frameY, z), Direction.EAST);
            placeEndPortalFrame(level, new BlockPos(10, frameY, z), Direction.WEST);
        }
    }

    private static void placeEndPortalFrame(ServerLevel level, BlockPos pos, Direction facing) {
        BlockState frame = Blocks.END_PORTAL_FRAME.defaultBlockState()
                .setValue(EndPortalFrameBlock.FACING, facing)
                .setValue(EndPortalFrameBlock.HAS_EYE, false);
        level.setBlock(pos, frame, 3);
    }

    private static void buildNetherBlazeRoom(ServerLevel level) {
        // With build heights 0 and 256, minY is 18, maxY is 80 and range is 63, so the room floor
        // lands somewhere from 18 to 80.
        int minY = Math.max(level.getMinBuildHeight() + 10, 18);
        int maxY = Math.min(80, level.getMaxBuildHeight() - 10);
        // Math.max keeps the floorMod divisor at least 1 even when the bounds cross.
        int range = Math.max(1, maxY - minY + 1);
        // floorMod keeps the offset non-negative even when the mixed seed is negative.
        int roomY = minY + Math.floorMod(mix(level.getSeed() ^ 0x4e45544845524cL), range);

        buildHollowRoom(level, 2, roomY, 2, 14, roomY + 6, 14, Blocks.NETHER_BRICKS.defaultBlockState());

        // The spawner sits in the centre of the 13 by 13 room, one block above the floor.
        BlockPos spawnerPos = new BlockPos(8, roomY + 1, 8);
        level.setBlock(spawnerPos, Blocks.SPAWNER.defaultBlockState(), 3);
        BlockEntity blockEntity = level.getBlockEntity(spawnerPos);

        if (blockEntity instanceof SpawnerBlockEntity spawner) {
            spawner.setEntityId(EntityType.BLAZE, level.getRandom());
            spawner.setChanged();
            // The two corner chests share the same base loot; only the second one gets the upgrade
            // template.
            placeNetherLootChest(level, new BlockPos(4, roomY + 1, 4), false);
            placeNetherLootChest(level, new BlockPos(12, roomY + 1, 12), true);
        } else {
            throw new IllegalStateException("Could not create the blaze spawner");
        }
    }

    private static void placeNetherLootChest(ServerLevel level, BlockPos pos, boolean containsUpgradeTemplate) {
        level.setBlock(pos, Blocks.CHEST.defaultBlockState(), 3);
        BlockEntity blockEntity = level.getBlockEntity(pos);

        if (blockEntity instanceof ChestBlockEntity chest) {
            List<ItemStack> loot = new ArrayList<>();
            loot.add(new ItemStack(Items.BLAZE_ROD, 6));
            loot.add(new ItemStack(Items.NETHER_WART, 12));
            loot.add(new ItemStack(Items.GOLD_INGOT, 10));
            loot.add(new ItemStack(Items.OBSIDIAN, 8));
            loot.add(new ItemStack(Items.SOUL_SAND, 8));

            if (containsUpgradeTemplate) {
                loot.add(new ItemStack(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE));
            } else {
                loot.add(new ItemStack(Items.FLINT_AND_STEEL));
            }

            // Items fill slots from 0 upward in list order, six in total.
            for (int slot = 0; slot < loot.size(); slot++) {
                chest.setItem(slot, loot.get(slot));
            }
            chest.setChanged();
        } else {
            throw new IllegalStateException("Could not create a Nether loot chest");
        }
    }

    private static void buildEndArena(ServerLevel level) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int radius = 16;

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Only cells with x² + z² ≤ 256 are kept, which makes a disc of radius 16 centred
                // on the origin.
                if (x * x + z * z > radius * radius) {
                    continue;
                }
                // The disc is three blocks thick of end stone, from y 88 to the top layer at 90.
                for (int y = TOP_LAYER_Y - 2; y <= TOP_LAYER_Y; y++) {
                    level.setBlock(pos.set(x, y, z), Blocks.END_STONE.defaultBlockState(), 3);
                }
            }
        }

        int[][] pillars = {
                {10, 0}, {7, 7}, {0, 10}, {-7, 7},
                {-10, 0}, {-7, -7}, {0, -10}, {7, -7}
        };

        for (int index = 0; index < pillars.length; index++) {
            // Heights cycle 8, 10, 12, so the eight pillars stand 8, 10, 12, 8, 10, 12, 8 and 10
            // blocks tall.
            int pillarHeight = 8 + (index % 3) * 2;
            int pillarX = pillars[index][0];
            int pillarZ = pillars[index][1];

            for (int y = TOP_LAYER_Y + 1; y <= TOP_LAYER_Y + pillarHeight; y++) {
                level.setBlock(pos.set(pillarX, y, pillarZ), Blocks.OBSIDIAN.defaultBlockState(), 3);
            }
            // Each pillar is obsidian from y 91 to 90 + height, capped with bedrock one block
            // above that.
            level.setBlock(pos.set(pillarX, TOP_LAYER_Y + pillarHeight + 1, pillarZ),
                    Blocks.BEDROCK.defaultBlockState(), 3);

            // The crystal spawns centred two blocks above the top of the obsidian, so it sits on
            // the bedrock cap.
            EndCrystal crystal = new EndCrystal(
                    level,
                    pillarX + 0.5D,
                    TOP_LAYER_Y + pillarHeight + 2,
                    pillarZ + 0.5D
            );
            crystal.setShowBottom(false);
            level.addFreshEntity(crystal);
        }
    }

    private static void buildElytraStructure(ServerLevel level) {
        int floorY = TOP_LAYER_Y + 1;
        // The room spans x and z 19 to 29, which keeps it clear of the arena disc, and y 91 to 98.
        buildHollowRoom(level, 19, floorY, 19, 29, floorY + 7, 29, Blocks.PURPUR_BLOCK.defaultBlockState());

        // The rods at x 21, 23, 25 and 27 replace wall blocks in the z = 19 side, one block above
        // the floor.
        for (int x = 21; x <= 27; x += 2) {
            level.setBlock(new BlockPos(x, floorY + 1, 19), Blocks.END_ROD.defaultBlockState(), 3);
        }

        // The chest sits at the room's centre, (24, 92, 24).
        BlockPos chestPos = new BlockPos(24, floorY + 1, 24);
        level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), 3);
        BlockEntity blockEntity = level.getBlockEntity(chestPos);

        if (blockEntity instanceof ChestBlockEntity chest) {
            chest.setItem(0, new ItemStack(Items.ELYTRA));
            chest.setItem(1, new ItemStack(Items.FIREWORK_ROCKET, 32));
            chest.setItem(2, new ItemStack(Items.ENDER_PEARL, 8));
            chest.setChanged();
        } else {
            throw new IllegalStateException("Could not create the Elytra chest");
        }
    }

    private static void buildHollowRoom(
            ServerLevel level,
            int minX,
            int minY,
            int minZ,
            int maxX,
            int maxY,
            int maxZ,
            BlockState wall
    ) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // All bounds are inclusive. Boundary cells get the wall block and every interior cell is
        // set to air, overwriting whatever was there; for example, 1 to 15 gives a 15 by 15 shell
        // with a 13 by 13 interior.
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    boolean boundary = x == minX || x == maxX
                            || y == minY || y == maxY
                            || z == minZ || z == maxZ;
                    level.setBlock(pos.set(x, y, z), boundary ? wall : Blocks.AIR.defaultBlockState(), 3);
                }
            }
        }
    }
}
