/*
 * Wraps the mod's compound inside a player's persistent data and exposes clamped getters and
 * setters for era, threat, heart counts and a warning flag. of creates that compound on first use
 * and wraps the stored tag itself, so setters write straight into the player's data. copy carries
 * the compound over to the new player object after death.
 */
package com.albevio.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;

/** Per-player mod state, stored in the persistent NBT (copied to the respawned player). */
public final class PlayerData {
    private static final String KEY = "albevio";
    private final CompoundTag tag;

    private PlayerData(CompoundTag tag) {
        this.tag = tag;
    }

    public static PlayerData of(Player player) {
        CompoundTag root = player.getPersistentData();
        if (!root.contains(KEY, Tag.TAG_COMPOUND)) {
            root.put(KEY, new CompoundTag());
        }
        // getCompound returns the stored tag rather than a copy, which is what lets the setters
        // persist their changes.
        return new PlayerData(root.getCompound(KEY));
    }

    /** Copy the mod's persistent data to a respawned player (death copy). */
    public static void copy(Player from, Player to) {
        CompoundTag old = from.getPersistentData();
        if (old.contains(KEY, Tag.TAG_COMPOUND)) {
            // The deep copy keeps the two players from sharing one mutable tag. Nothing is copied
            // if the old player never had the compound.
            to.getPersistentData().put(KEY, old.getCompound(KEY).copy());
        }
    }

    // --- era (1..3) ---
    public int getEra() {
        // A missing key reads as 0 and clamps up to 1, so new players start in era 1.
        return Math.max(1, Math.min(3, tag.getInt("era")));
    }

    public void setEra(int era) {
        tag.putInt("era", Math.max(1, Math.min(3, era)));
    }

    // --- threat (0..100) ---
    public double getThreat() {
        // Not clamped here: the value stays in 0..100 only because setThreat bounds it, and a
        // missing key reads as 0.
        return tag.getDouble("threat");
    }

    public void setThreat(double value) {
        tag.putDouble("threat", Math.max(0.0, Math.min(100.0, value)));
    }

    // --- bonus hearts & jewel hearts ---
    public int getHearts() {
        return Math.max(0, tag.getInt("hearts"));
    }

    public void setHearts(int n) {
        tag.putInt("hearts", Math.max(0, n));
    }

    public int getPurple() {
        return Math.max(0, tag.getInt("purpleHearts"));
    }

    public void setPurple(int n) {
        tag.putInt("purpleHearts", Math.max(0, n));
    }

    public int getGreen() {
        return Math.max(0, tag.getInt("greenHearts"));
    }

    public void setGreen(int n) {
        tag.putInt("greenHearts", Math.max(0, n));
    }

    public int getBlack() {
        return Math.max(0, tag.getInt("blackHearts"));
    }

    public void setBlack(int n) {
        tag.putInt("blackHearts", Math.max(0, n));
    }

    // --- warning flag ---
    public boolean isWarned() {
        return tag.getBoolean("warned");
    }

    public void setWarned(boolean v) {
        tag.putBoolean("warned", v);
    }
}
