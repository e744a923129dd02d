package com.albevio.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Tracks every placed monolith's state: level, owner, and per-player member
 * overrides (see {@link MonolithData}). The chunk-footprint protection rule
 * applies to whichever level each monolith currently has. Stored per dimension.
 */
public class MonolithRegistry extends SavedData {
    public static final String NAME = "albevio_monoliths";
    public static final int MAX_LEVEL = 5;

    /**
     * The key is BlockPos.asLong() and always equals the value's own pos.
     */
    private final Map<Long, MonolithData> monoliths = new HashMap<>();

    public static MonolithRegistry get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(new Factory<>(MonolithRegistry::new, MonolithRegistry::load, null), NAME);
    }

    /** Current levels only (iteration helper). */
    public Map<Long, Integer> snapshot() {
        Map<Long, Integer> m = new HashMap<>();
        monoliths.forEach((k, v) -> m.put(k, v.level));
        return m;
    }

    public Map<Long, MonolithData> all() {
        // This is a read-only view of the map, but the MonolithData objects in it can still be
        // changed. Such changes are saved only after setDirty().
        return Collections.unmodifiableMap(monoliths);
    }

    public MonolithData data(BlockPos pos) {
        return monoliths.get(pos.asLong());
    }

    /** Place/inherit a monolith at {@code pos} with {@code level}. Preserves owner/members when upgrading. */
    public MonolithData put(BlockPos pos, int level) {
        // An existing entry keeps its owner, members and flags; only the level changes. A new
        // entry starts with no owner.
        MonolithData d = monoliths.computeIfAbsent(pos.asLong(), k -> new MonolithData(k, level));
        d.level = level;
        setDirty();
        return d;
    }

    public void setOwner(BlockPos pos, UUID owner, String name) {
        MonolithData d = data(pos);
        // Unregistered positions are ignored.
        if (d == null) return;
        d.owner = owner;
        d.ownerName = name;
        setDirty();
    }

    public void remove(BlockPos pos) {
        if (monoliths.remove(pos.asLong()) != null) setDirty();
    }

    /** A registered monolith whose footprint would overlap one at {@code pos} for
     *  {@code lvl}, or null. Chebyshev distance in chunks — two monoliths conflict
     *  if their chunk distance is within the sum of both radii. */
    public MonolithData findOverlap(BlockPos pos, int lvl, MonolithConfig cfg, BlockPos exclude) {
        int r = cfg.radius(lvl);
        int cx = pos.getX() >> 4;
        int cz = pos.getZ() >> 4;
        // If several monoliths overlap, which one is returned depends on HashMap iteration order.
        for (MonolithData d : monoliths.values()) {
            // exclude lets a monolith being re-levelled skip its own entry.
            if (exclude != null && d.pos == exclude.asLong()) continue;
            BlockPos m = d.blockPos();
            int reach = r + cfg.radius(d.level);
            // Radii 2 and 3 give a reach of 5. Centres 5 chunks apart share a chunk and conflict;
            // centres 6 apart only touch and do not.
            if (Math.abs(cx - (m.getX() >> 4)) <= reach && Math.abs(cz - (m.getZ() >> 4)) <= reach) return d;
        }
        return null;
    }

    /** True if {@code p} lies inside any registered monolith's reach. */
    public boolean covers(BlockPos p, MonolithConfig cfg) {
        if (monoliths.isEmpty()) return false;
        for (MonolithData d : monoliths.values()) {
            if (d.covers(p, cfg)) return true;
        }
        return false;
    }

    /** Protection check for a position in a level. Honors the global monolith toggle. */
    public static boolean isProtected(ServerLevel level, BlockPos pos) {
        // With the toggle off, nothing counts as protected, but registered monoliths are kept. The
        // toggle is server-wide, while the registry is per dimension.
        if (!GDSettings.get(level.getServer()).monolith) return false;
        return get(level).covers(pos, MonolithConfig.get(level.getServer()));
    }

    public static MonolithRegistry load(CompoundTag tag, HolderLookup.Provider registries) {
        MonolithRegistry r = new MonolithRegistry();
        ListTag list = tag.getList("monoliths", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            MonolithData d = MonolithData.load(list.getCompound(i));
            // If two entries share a pos, the later one wins.
            r.monoliths.put(d.pos, d);
        }
        return r;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (MonolithData d : monoliths.values()) list.add(d.save());
        tag.put("monoliths", list);
        return tag;
    }
}
