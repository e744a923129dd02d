/*
 * Holds one monolith's position, level, owner and access rules. It decides whether a point lies in
 * the monolith's zone and whether a player may perform a flagged action there. Permissions resolve
 * in layers: the owner passes everything, then a member's per-player override applies, then the
 * zone's general policy, which falls back to each flag's built-in default. save and load convert
 * the whole record to and from one compound tag, writing only flags that were set, so unset ones
 * keep inheriting.
 */
package com.albevio.data;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/** One placed monolith's state: owner, per-player member overrides, and zone settings. */
public final class MonolithData {
    public static final int MAX_MEMBERS = 45;

    /** A player granted access; {@code overrides} only records where their behavior
     *  deviates from the zone's general policy (absent = inherit general). */
    public static final class Member {
        public String name;
        /**
         * Only explicitly set entries are stored; a missing flag means the zone's general policy
         * decides.
         */
        public final EnumMap<ProtectionFlag, Boolean> overrides = new EnumMap<>(ProtectionFlag.class);
        public Member(String name) {
            this.name = name;
        }
    }

    /**
     * Packed block position as produced by BlockPos.asLong; blockPos decodes it.
     */
    public final long pos;
    public int level;
    public UUID owner;
    public String ownerName = "";
    /** Zone's general policy, used where no member override applies. */
    private final EnumMap<ProtectionFlag, Boolean> general = new EnumMap<>(ProtectionFlag.class);
    /**
     * Keyed by player UUID. Insertion order is kept, so saved members stay in the order they were
     * first added.
     */
    public final Map<UUID, Member> members = new LinkedHashMap<>();

    public MonolithData(long pos, int level) {
        this.pos = pos;
        this.level = level;
    }

    public BlockPos blockPos() {
        return BlockPos.of(pos);
    }

    public boolean isOwner(UUID id) {
        return owner != null && owner.equals(id);
    }

    public boolean generalAllows(ProtectionFlag f) {
        return general.getOrDefault(f, f.defaultAllow);
    }

    public void setGeneral(ProtectionFlag f, boolean allow) {
        general.put(f, allow);
    }

    /** Effective permission for a given player against this zone (protection logic). */
    public boolean allows(UUID player, ProtectionFlag f) {
        // Example: if a member has EXPLOSIONS overridden to false, that override is skipped
        // because the flag isn't per-player, and the general policy decides.
        if (isOwner(player)) return true;
        Member m = members.get(player);
        if (m != null && f.perPlayer) {
            Boolean o = m.overrides.get(f);
            if (o != null) return o;
        }
        return generalAllows(f);
    }

    /** Add a member with overrides pre-seeded to "allowed" for every per-player
     *  flag (PvP excepted). */
    public Member addMember(UUID id, String name) {
        // Calling this for an existing member replaces their entry and resets their overrides,
        // though the LinkedHashMap keeps their original position.
        Member m = new Member(name);
        for (ProtectionFlag f : ProtectionFlag.values()) {
            if (f.perPlayer && f != ProtectionFlag.PVP) m.overrides.put(f, true);
        }
        members.put(id, m);
        return m;
    }

    /** True if {@code p} falls within this monolith's chunk footprint for its level. */
    public boolean covers(BlockPos p, MonolithConfig cfg) {
        BlockPos m = blockPos();
        int r = cfg.radius(level);
        // Shifting by 4 turns block coordinates into chunk coordinates and rounds toward negative
        // infinity, so x = -1 is chunk -1 and x = 15 is chunk 0. Radius 2 covers a 5 by 5 square
        // of chunks centred on the monolith's chunk. Only X and Z are compared, so height never
        // matters.
        return Math.abs((p.getX() >> 4) - (m.getX() >> 4)) <= r
                && Math.abs((p.getZ() >> 4) - (m.getZ() >> 4)) <= r;
    }

    // --- persistence ---

    private static CompoundTag flagsToTag(EnumMap<ProtectionFlag, Boolean> map) {
        CompoundTag t = new CompoundTag();
        // Flags are saved under their enum constant names, so renaming a constant drops its saved
        // value on the next load.
        map.forEach((f, v) -> t.putBoolean(f.name(), v));
        return t;
    }

    private static void flagsFromTag(CompoundTag t, EnumMap<ProtectionFlag, Boolean> map) {
        for (ProtectionFlag f : ProtectionFlag.values()) {
            // Booleans are stored as bytes. Entries of any other type, or with names matching no
            // current constant, are ignored.
            if (t.contains(f.name(), Tag.TAG_BYTE)) map.put(f, t.getBoolean(f.name()));
        }
    }

    public CompoundTag save() {
        CompoundTag c = new CompoundTag();
        c.putLong("pos", pos);
        c.putInt("level", level);
        // The owner name is written only together with the owner, and load reads it back only when
        // the owner UUID is present.
        if (owner != null) {
            c.putUUID("owner", owner);
            c.putString("ownerName", ownerName);
        }
        c.put("flags", flagsToTag(general));
        ListTag list = new ListTag();
        members.forEach((id, m) -> {
            CompoundTag mt = new CompoundTag();
            mt.putUUID("id", id);
            mt.putString("name", m.name);
            mt.put("flags", flagsToTag(m.overrides));
            list.add(mt);
        });
        c.put("members", list);
        return c;
    }

    public static MonolithData load(CompoundTag c) {
        MonolithData d = new MonolithData(c.getLong("pos"), c.getInt("level"));
        if (c.hasUUID("owner")) {
            d.owner = c.getUUID("owner");
            d.ownerName = c.getString("ownerName");
        }
        flagsFromTag(c.getCompound("flags"), d.general);
        ListTag list = c.getList("members", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag mt = list.getCompound(i);
            // Member entries without an id are dropped rather than loaded.
            if (!mt.hasUUID("id")) continue;
            Member m = new Member(mt.getString("name"));
            flagsFromTag(mt.getCompound("flags"), m.overrides);
            d.members.put(mt.getUUID("id"), m);
        }
        return d;
    }
}
