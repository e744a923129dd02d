/*
 * Persists the server's teams in the overworld's saved data, keyed by lowercased name, along with
 * each team's members and pending join requests. Callers look teams up with byName or teamOf, then
 * change them through create, rename, leave, request, denyRequest and accept. Each of those
 * methods calls setDirty whenever it may have changed state, so the registry gets saved. load
 * rebuilds the teams from the "teams" list that save writes, dropping or repairing entries that
 * break the leader and member rules.
 */
package com.albevio.data;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Registro global de equipos. */
public class TeamRegistry extends SavedData {

    /**
     * Key under which the world's data storage saves and finds this registry.
     */
    public static final String NAME = "albevio_teams";
    public static final int MIN_NAME = 3;
    public static final int MAX_NAME = 20;
    /**
     * accept refuses new members once a team holds this many.
     */
    public static final int MAX_MEMBERS = 45;

    /**
     * A team's name keeps the casing it was given; only the registry's map key is lowercased.
     */
    public static final class Team {
        public String name;
        public UUID leader;
        /**
         * Insertion order matters, because leave and load promote the earliest remaining member to
         * leader.
         */
        public final Map<UUID, String> members = new LinkedHashMap<>(); // uuid -> nombre
        /**
         * Pending join requests, mapping uuid to name; accept moves an entry from here into
         * members.
         */
        public final Map<UUID, String> requests = new LinkedHashMap<>();

        Team(String name, UUID leader) {
            this.name = name;
            this.leader = leader;
        }
    }

    /**
     * Names that differ only in case share one entry, so "Lobos" and "LOBOS" are the same team.
     */
    private final Map<String, Team> teams = new LinkedHashMap<>(); // clave en minúsculas

    public static TeamRegistry get(MinecraftServer server) {
        // Returns the stored instance, creating an empty registry on first use or loading it from
        // saved data.
        return server.overworld().getDataStorage()
                .computeIfAbsent(new Factory<>(TeamRegistry::new, TeamRegistry::load, null), NAME);
    }

    public static String key(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    /** Valida un nombre. Devuelve null si es válido, o el motivo si no. */
    public static String validate(String raw) {
        // Length is counted in UTF-16 chars, so "ab" (2) fails and a 20-char name passes.
        if (raw.length() < MIN_NAME || raw.length() > MAX_NAME) {
            return "El nombre debe tener entre " + MIN_NAME + " y " + MAX_NAME + " caracteres.";
        }
        // Letters and digits from any script are allowed, along with space, underscore and hyphen;
        // "a.b" fails on the dot.
        if (!raw.matches("[\\p{L}\\p{N} _-]+")) {
            return "Solo se permiten letras, números, espacios, _ y -.";
        }
        return null;
    }

    public Team byName(String name) {
        return teams.get(key(name));
    }

    /**
     * Scans every team in insertion order and returns the first whose members contain the uuid, or
     * null if none does.
     */
    public Team teamOf(UUID uuid) {
        if (uuid == null) return null;
        for (Team t : teams.values()) {
            if (t.members.containsKey(uuid)) return t;
        }
        return null;
    }

    /** true solo si ambos están en el mismo equipo. */
    public boolean sameTeam(UUID a, UUID b) {
        if (a == null || b == null) return false;
        Team t = teamOf(a);
        return t != null && t.members.containsKey(b);
    }

    /**
     * The leader becomes the first member; any team already stored under the same lowercased key
     * is replaced.
     */
    public Team create(String name, UUID leader, String leaderName) {
        Team t = new Team(name, leader);
        t.members.put(leader, leaderName);
        teams.put(key(name), t);
        setDirty();
        return t;
    }

    public void rename(Team t, String newName) {
        // The old entry must be removed before t.name changes, because its key is derived from the
        // current name.
        teams.remove(key(t.name));
        t.name = newName;
        teams.put(key(newName), t);
        setDirty();
    }

    public void leave(UUID uuid) {
        Team t = teamOf(uuid);
        if (t == null) return;
        t.members.remove(uuid);
        // A team whose last member leaves is deleted and keeps no leader.
        if (t.members.isEmpty()) {
            teams.remove(key(t.name));
        } else if (t.leader.equals(uuid)) {
            // If the leader leaves, the earliest-added remaining member takes over; with members
            // A,B,C and A leaving, B leads.
            t.leader = t.members.keySet().iterator().next();
        }
        setDirty();
    }

    public void request(Team t, UUID uuid, String name) {
        t.requests.put(uuid, name);
        setDirty();
    }

    public void denyRequest(Team t, UUID uuid) {
        if (t.requests.remove(uuid) != null) setDirty();
    }

    /** Aceptar: une al jugador y retira sus solicitudes a otros equipos. */
    public boolean accept(Team t, UUID uuid) {
        // The request is removed and the registry marked dirty before the checks, so a refused
        // accept still uses up the request.
        String name = t.requests.remove(uuid);
        setDirty();
        // Refused when there was no request, when the player already belongs to a team, or when
        // the team already has 45 members.
        if (name == null || teamOf(uuid) != null || t.members.size() >= MAX_MEMBERS) {
            return false;
        }
        t.members.put(uuid, name);
        // Drops the player's requests to every team, so the player has none left anywhere.
        for (Team other : teams.values()) other.requests.remove(uuid);
        return true;
    }

    // --- persistencia ---

    private static ListTag pairs(Map<UUID, String> map) {
        ListTag list = new ListTag();
        map.forEach((uuid, name) -> {
            CompoundTag c = new CompoundTag();
            c.putUUID("id", uuid);
            c.putString("name", name);
            list.add(c);
        });
        return list;
    }

    private static void unpair(ListTag list, Map<UUID, String> into) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.getCompound(i);
            // Entries without an "id" UUID are skipped; a missing "name" reads as an empty string.
            if (c.hasUUID("id")) into.put(c.getUUID("id"), c.getString("name"));
        }
    }

    public static TeamRegistry load(CompoundTag root, HolderLookup.Provider registries) {
        TeamRegistry data = new TeamRegistry();
        ListTag list = root.getList("teams", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.getCompound(i);
            // A team saved without a leader UUID is skipped entirely.
            if (!c.hasUUID("leader")) continue;
            Team t = new Team(c.getString("name"), c.getUUID("leader"));
            unpair(c.getList("members", Tag.TAG_COMPOUND), t.members);
            unpair(c.getList("requests", Tag.TAG_COMPOUND), t.requests);
            // A team with no valid members is dropped, so only teams with at least one member are
            // loaded.
            if (t.members.isEmpty()) continue;
            // If the saved leader is not a member, the first loaded member is made leader.
            if (!t.members.containsKey(t.leader)) t.leader = t.members.keySet().iterator().next();
            // If two saved names lowercase to the same key, the later one replaces the earlier.
            data.teams.put(key(t.name), t);
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag root, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Team t : teams.values()) {
            CompoundTag c = new CompoundTag();
            c.putString("name", t.name);
            c.putUUID("leader", t.leader);
            c.put("members", pairs(t.members));
            c.put("requests", pairs(t.requests));
            list.add(c);
        }
        root.put("teams", list);
        return root;
    }
}
