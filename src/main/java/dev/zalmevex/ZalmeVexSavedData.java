/*
 * Keeps per-world flags for the overworld, Nether and End layer generation, plus one for the
 * overworld End portal room. ZalmeVexWorldGenerator fetches this object through computeIfAbsent
 * with FACTORY and FILE_NAME, checks the flags, and marks each part once it is built. Every mark
 * calls setDirty so the flags are written to disk and survive restarts.
 */
package dev.zalmevex;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Stores which Nine Chunks dimensions have already been generated.
 */
public final class ZalmeVexSavedData extends SavedData {

    public static final String FILE_NAME = "zalmevex_world";
    /**
     * A new world gets the no-argument constructor, with every flag false; an existing save goes
     * through load.
     */
    public static final SavedData.Factory<ZalmeVexSavedData> FACTORY =
            new SavedData.Factory<>(ZalmeVexSavedData::new, ZalmeVexSavedData::load);

    private boolean overworldGenerated;
    private boolean netherGenerated;
    private boolean endGenerated;
    private boolean overworldPortalGenerated;

    /**
     * getBoolean reads false for missing keys, so anything absent from the tag counts as not yet
     * built.
     */
    private static ZalmeVexSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        ZalmeVexSavedData data = new ZalmeVexSavedData();
        // The plain "generated" key also counts as the overworld being generated.
        data.overworldGenerated = tag.getBoolean("overworld_generated") || tag.getBoolean("generated");
        data.netherGenerated = tag.getBoolean("nether_generated");
        data.endGenerated = tag.getBoolean("end_generated");
        data.overworldPortalGenerated = tag.getBoolean("overworld_portal_generated");
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putBoolean("overworld_generated", this.overworldGenerated);
        tag.putBoolean("nether_generated", this.netherGenerated);
        tag.putBoolean("end_generated", this.endGenerated);
        tag.putBoolean("overworld_portal_generated", this.overworldPortalGenerated);
        return tag;
    }

    public boolean isGenerated(ResourceKey<Level> dimension) {
        if (dimension.equals(Level.OVERWORLD)) {
            return this.overworldGenerated;
        }
        if (dimension.equals(Level.NETHER)) {
            return this.netherGenerated;
        }
        if (dimension.equals(Level.END)) {
            return this.endGenerated;
        }
        // Any other dimension reports true, so the generator treats it as already built and never
        // touches it.
        return true;
    }

    /**
     * An unknown dimension changes no flag, but it still marks the data dirty.
     */
    public void markGenerated(ResourceKey<Level> dimension) {
        if (dimension.equals(Level.OVERWORLD)) {
            this.overworldGenerated = true;
        } else if (dimension.equals(Level.NETHER)) {
            this.netherGenerated = true;
        } else if (dimension.equals(Level.END)) {
            this.endGenerated = true;
        }
        this.setDirty();
    }

    public boolean isOverworldPortalGenerated() {
        return this.overworldPortalGenerated;
    }

    /**
     * Tracked apart from the overworld flag, so the portal room can still be built in a world
     * whose overworld is already marked.
     */
    public void markOverworldPortalGenerated() {
        this.overworldPortalGenerated = true;
        this.setDirty();
    }
}
