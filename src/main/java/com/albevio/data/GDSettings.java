/*
 * Holds server-wide feature switches, a HUD mode and a sensitivity index as one saved-data record
 * in the overworld's storage, so every dimension reads the same values through get. load starts
 * from a default instance and overwrites only keys found in the tag, so a save that lacks a key
 * keeps that default, while save writes every field back. The fields are public and this class
 * never calls setDirty, so code that changes them must mark the instance dirty for the change to
 * reach disk.
 */
package com.albevio.data;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Server-wide toggles, stored with the overworld (era/threat stays per-player). */
public class GDSettings extends SavedData {
    public static final String NAME = "albevio_settings";

    public boolean hordes = true;
    public boolean noCycle = false;
    public boolean alphas = true;
    public boolean enchants = true;
    public boolean sunZombies = true;
    public boolean effects = true;
    public boolean ignoreCreative = true;
    public boolean heartScaling = true;
    public boolean monolith = true;
    /** HUD widget mode, 0..2. */
    public int hudMode = 0;
    /** 0/1/2 → sensitivity multiplier 0.5 / 1.0 / 2.0. */
    public int sensIdx = 1;
    /**
     * Indexed by sensIdx; load keeps that index within 0..2, which matches the length of both
     * arrays.
     */
    private static final double[] SENS = {0.5, 1.0, 2.0};
    private static final String[] SENS_NAMES = {"x0.5", "x1.0", "x2.0"};

    public double sens() {
        return SENS[sensIdx];
    }

    public String sensName() {
        return SENS_NAMES[sensIdx];
    }

    /**
     * Returns the one cached instance from the overworld's data storage. When no file exists it is
     * built by the no-arg constructor with all defaults; otherwise it comes from load.
     */
    public static GDSettings get(MinecraftServer server) {
        return server.overworld().getDataStorage()
                .computeIfAbsent(new Factory<>(GDSettings::new, GDSettings::load, null), NAME);
    }

    public static GDSettings load(CompoundTag tag, HolderLookup.Provider registries) {
        GDSettings s = new GDSettings();
        if (tag.contains("hordes")) s.hordes = tag.getBoolean("hordes");
        // No presence check is needed here, because a missing key reads as false, which equals the
        // field's default.
        s.noCycle = tag.getBoolean("noCycle");
        if (tag.contains("alphas")) s.alphas = tag.getBoolean("alphas");
        if (tag.contains("enchants")) s.enchants = tag.getBoolean("enchants");
        if (tag.contains("sunZombies")) s.sunZombies = tag.getBoolean("sunZombies");
        if (tag.contains("effects")) s.effects = tag.getBoolean("effects");
        if (tag.contains("ignoreCreative")) s.ignoreCreative = tag.getBoolean("ignoreCreative");
        if (tag.contains("heartScaling")) s.heartScaling = tag.getBoolean("heartScaling");
        if (tag.contains("monolith")) s.monolith = tag.getBoolean("monolith");
        // A missing key reads as 0, the default; a stored 7 clamps to 2 and a stored -1 clamps to
        // 0.
        s.hudMode = Math.max(0, Math.min(2, tag.getInt("hudMode")));
        // Defaults to "x1.0" (index 1) when absent.
        s.sensIdx = tag.contains("sensIdx") ? Math.max(0, Math.min(2, tag.getInt("sensIdx"))) : 1;
        return s;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putBoolean("hordes", hordes);
        tag.putBoolean("noCycle", noCycle);
        tag.putBoolean("alphas", alphas);
        tag.putBoolean("enchants", enchants);
        tag.putBoolean("sunZombies", sunZombies);
        tag.putBoolean("effects", effects);
        tag.putBoolean("ignoreCreative", ignoreCreative);
        tag.putBoolean("heartScaling", heartScaling);
        tag.putBoolean("monolith", monolith);
        tag.putInt("hudMode", hudMode);
        tag.putInt("sensIdx", sensIdx);
        return tag;
    }
}
