/*
 * Stores the admin-edited radius, damage and crafting cost for monolith levels 1 to 5 as overworld
 * saved data, and fixes index 0 of each table as the empty level. Every accessor and setter passes
 * its level through clamp, so out-of-range levels map to the nearest end instead of throwing.
 * Every setter ignores level 0 and marks the data dirty. load starts from the built-in defaults
 * and replaces only the values it finds, using the same bounds as the setters; save always writes
 * all five levels.
 */
package com.albevio.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Admin-tunable monolith definitions, one row per level 1-5: protection radius
 * (in chunks around the monolith's own chunk), the damage value, and the
 * crafting cost. Level 0 is hard-wired to "nothing" (no protection, costs
 * nothing) and isn't configurable.
 */
public class MonolithConfig extends SavedData {
    public static final String NAME = "albevio_monolith_config";
    /**
     * Number of configurable rows used by load and save; they cover rows 1..LEVELS, while index 0
     * stays built in.
     */
    public static final int LEVELS = 5;
    public static final int MAX_RADIUS = 16;
    public static final float MAX_DAMAGE = 100F;
    public static final int MAX_MATERIALS = 7;

    /** One crafting ingredient: an item and how many are needed. */
    public record Req(Item item, int count) {}

    // Index 0 is level 0 (no monolith) — always free and protection-less.
    private final int[] radius = {0, 1, 2, 3, 4, 6};
    private final float[] damage = {0F, 1F, 2F, 3F, 4F, 6F};
    /**
     * One immutable ingredient list per level, filled by the initializer below in index order so
     * that costs.get(level) lines up with the level number.
     */
    private final List<List<Req>> costs = new ArrayList<>();
    {
        costs.add(List.of());                                                                                      // 0
        costs.add(List.of(new Req(Items.OBSIDIAN, 16), new Req(Items.DIAMOND, 8), new Req(Items.ENDER_PEARL, 8))); // 1
        costs.add(List.of(new Req(Items.DIAMOND_BLOCK, 3), new Req(Items.BLAZE_ROD, 16), new Req(Items.ECHO_SHARD, 2)));  // 2
        costs.add(List.of(new Req(Items.NETHERITE_SCRAP, 4), new Req(Items.ECHO_SHARD, 4), new Req(Items.NETHER_STAR, 1))); // 3
        costs.add(List.of(new Req(Items.NETHERITE_INGOT, 2), new Req(Items.HEART_OF_THE_SEA, 1), new Req(Items.NETHER_STAR, 2))); // 4
        costs.add(List.of(new Req(Items.NETHERITE_BLOCK, 1), new Req(Items.TOTEM_OF_UNDYING, 2), new Req(Items.NETHER_STAR, 3))); // 5
    }

    public static MonolithConfig get(MinecraftServer server) {
        return server.overworld().getDataStorage()
                .computeIfAbsent(new Factory<>(MonolithConfig::new, MonolithConfig::load, null), NAME);
    }

    /**
     * Bounds a level to 0..MonolithRegistry.MAX_LEVEL (5), so the six-slot tables are never
     * indexed out of range; for example 9 becomes 5 and -2 becomes 0.
     */
    private static int clamp(int level) {
        return Math.max(0, Math.min(MonolithRegistry.MAX_LEVEL, level));
    }

    public int radius(int level) {
        return radius[clamp(level)];
    }

    /**
     * Example: setRadius(3, 20) stores 16 (MAX_RADIUS). setRadius(9, 2) edits level 5 because of
     * clamp, and setRadius(0, 2) changes nothing.
     */
    public void setRadius(int level, int value) {
        int l = clamp(level);
        if (l == 0) return;
        radius[l] = Math.max(0, Math.min(MAX_RADIUS, value));
        setDirty();
    }

    public float damage(int level) {
        return damage[clamp(level)];
    }

    public void setDamage(int level, float value) {
        int l = clamp(level);
        if (l == 0) return;
        damage[l] = Math.max(0F, Math.min(MAX_DAMAGE, value));
        setDirty();
    }

    /**
     * The returned list is unmodifiable, so changes must go through setCost.
     */
    public List<Req> cost(int level) {
        int l = clamp(level);
        return l == 0 ? List.of() : costs.get(l);
    }

    public void setCost(int level, List<Req> list) {
        int l = clamp(level);
        if (l == 0) return;
        // Copies the caller's list first so later edits to it can't reach the stored cost; a list
        // of 9 keeps only its first 7 entries.
        List<Req> copy = new ArrayList<>(list);
        if (copy.size() > MAX_MATERIALS) copy = new ArrayList<>(copy.subList(0, MAX_MATERIALS));
        costs.set(l, List.copyOf(copy));
        setDirty();
    }

    public static MonolithConfig load(CompoundTag tag, HolderLookup.Provider registries) {
        MonolithConfig c = new MonolithConfig();
        for (int l = 1; l <= LEVELS; l++) {
            String key = "l" + l;
            // Levels that are missing from the tag, or stored as something other than a compound,
            // keep their defaults.
            if (!tag.contains(key, Tag.TAG_COMPOUND)) continue;
            CompoundTag t = tag.getCompound(key);
            if (t.contains("radius")) c.radius[l] = Math.max(0, Math.min(MAX_RADIUS, t.getInt("radius")));
            if (t.contains("damage")) c.damage[l] = Math.max(0F, Math.min(MAX_DAMAGE, t.getFloat("damage")));
            // A cost list that is present replaces the default even when every entry is rejected,
            // which leaves that level costing nothing.
            if (t.contains("cost", Tag.TAG_LIST)) {
                List<Req> list = new ArrayList<>();
                ListTag items = t.getList("cost", Tag.TAG_COMPOUND);
                // Stops at MAX_MATERIALS accepted entries; rejected entries don't count toward the
                // limit.
                for (int i = 0; i < items.size() && list.size() < MAX_MATERIALS; i++) {
                    CompoundTag e = items.getCompound(i);
                    ResourceLocation id = ResourceLocation.tryParse(e.getString("id"));
                    if (id == null) continue;
                    Item item = BuiltInRegistries.ITEM.getOptional(id).orElse(null);
                    int n = e.getInt("count");
                    // Skips any entry whose id doesn't resolve to an item, resolves to air, or has
                    // a count of zero or less.
                    if (item == null || item == Items.AIR || n <= 0) continue;
                    list.add(new Req(item, n));
                }
                c.costs.set(l, List.copyOf(list));
            }
        }
        return c;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // Level 0 is never written, which matches load, since load reads only l1..l5.
        for (int l = 1; l <= LEVELS; l++) {
            CompoundTag t = new CompoundTag();
            t.putInt("radius", radius[l]);
            t.putFloat("damage", damage[l]);
            ListTag items = new ListTag();
            for (Req r : costs.get(l)) {
                CompoundTag e = new CompoundTag();
                e.putString("id", BuiltInRegistries.ITEM.getKey(r.item()).toString());
                e.putInt("count", r.count());
                items.add(e);
            }
            t.put("cost", items);
            tag.put("l" + l, t);
        }
        return tag;
    }
}
