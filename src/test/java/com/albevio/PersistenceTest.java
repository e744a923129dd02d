/*
 * Checks that the mod's saved data survives persistence. One test changes settings, level config,
 * a monolith, a team and player values, restarts the server over HostTest's save map and reads
 * them back. The others save and load GDSettings, MonolithConfig, MonolithRegistry with
 * MonolithData, and TeamRegistry directly as NBT, feeding malformed tags to exercise clamping,
 * dropping and repair. The last checks PlayerData clamping and its carry-over on respawn. entry()
 * and team() build the raw tags.
 */
package com.albevio;

import static org.junit.jupiter.api.Assertions.*;

import com.albevio.data.*;
import com.albevio.logic.TeamActions;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class PersistenceTest extends HostTest {
    /**
     * Fixed UUIDs keep member names and saved output the same on every run.
     */
    static final UUID A = new UUID(0, 1), B = new UUID(0, 2), C = new UUID(0, 3);

    static CompoundTag entry(String key, String val, int n) {
        CompoundTag t = new CompoundTag();
        t.putString(key, val);
        t.putInt("count", n);
        return t;
    }

    static CompoundTag team(String name, UUID leader, UUID... members) {
        CompoundTag t = new CompoundTag();
        t.putString("name", name);
        if (leader != null) t.putUUID("leader", leader);
        ListTag l = new ListTag();
        for (UUID u : members) {
            // Member names come from the UUID's low bits, e.g. "p2" for B.
            CompoundTag m = entry("name", "p" + u.getLeastSignificantBits(), 0);
            m.putUUID("id", u);
            l.add(m);
        }
        t.put("members", l);
        return t;
    }

    @Test // job 19: settings, level config, monoliths, teams and player data survive save and restart
    void everythingSurvivesRestart() {
        ServerPlayer p = login("Ana", 4);
        command(p, "gd");
        click(p, 0);
        click(p, 11);
        // After restart, these three menu clicks show up as hordes off, hudMode 1 and sensIdx 2.
        click(p, 13);
        p.closeContainer();
        MonolithConfig.get(server).setRadius(2, 5);
        BlockPos pos = new BlockPos(100, 64, 100);
        useOn(p, pos, new ItemStack(AlbeVio.MONOLITH_ITEM.get()));
        // A null result means the rename succeeded, leaving Ana leader of a team named "Los
        // Rojos".
        assertNull(TeamActions.rename(server, p.getUUID(), "Ana", "Los Rojos"));
        command(p, "gd threat Ana 40");
        command(p, "gd hearts Ana 3");
        restart();
        GDSettings s = GDSettings.get(server);
        assertFalse(s.hordes);
        assertEquals(1, s.hudMode);
        assertEquals(2, s.sensIdx);
        assertEquals(5, MonolithConfig.get(server).radius(2));
        assertEquals("Ana", MonolithRegistry.get(overworld()).data(pos).ownerName);
        // The lookup uses "los rojos" in lower case, so team names are matched without regard to
        // case.
        assertEquals(p.getUUID(), TeamRegistry.get(server).byName("los rojos").leader);
        ServerPlayer q = login("Ana", 4);
        assertEquals(40, PlayerData.of(q).getThreat());
        // Three bonus hearts give 20 + 3*2 = 26 max health after restart.
        assertEquals(26, q.getMaxHealth());
    }

    @Test // GDSettings: missing keys give defaults, hudMode/sensIdx clamp, every field round trips
    void settingsNbt() {
        // An empty tag loads to the same values a new GDSettings saves, so every missing key falls
        // back to its default.
        assertEquals(new GDSettings().save(new CompoundTag(), null),
                GDSettings.load(new CompoundTag(), null).save(new CompoundTag(), null));
        CompoundTag t = new CompoundTag();
        t.putInt("hudMode", 7);
        t.putInt("sensIdx", -3);
        GDSettings c = GDSettings.load(t, null);
        // hudMode 7 clamps down to 2 and sensIdx -3 up to 0.
        assertEquals(2, c.hudMode);
        assertEquals(0, c.sensIdx);
        GDSettings s = new GDSettings();
        // Each boolean is flipped from its default, so a field that failed to round trip would
        // show its default instead.
        s.hordes = s.alphas = s.enchants = s.sunZombies = s.effects = s.ignoreCreative = s.heartScaling = s.monolith = false;
        s.noCycle = true;
        s.hudMode = 1;
        s.sensIdx = 2;
        GDSettings l = GDSettings.load(s.save(new CompoundTag(), null), null);
        assertEquals(List.of(false, false, false, false, false, false, false, false, true, 1, 2), List.of(l.hordes, l.alphas,
                l.enchants, l.sunZombies, l.effects, l.ignoreCreative, l.heartScaling, l.monolith, l.noCycle, l.hudMode, l.sensIdx));
    }

    @Test // MonolithConfig: clamps radius/damage, drops bad cost entries, caps at 7, missing rows keep defaults
    void monolithConfigNbt() {
        CompoundTag l1 = new CompoundTag(), l2 = new CompoundTag(), root = new CompoundTag();
        l1.putInt("radius", 99);
        l1.putFloat("damage", -5f);
        ListTag cost = new ListTag();
        for (String bad : List.of("Bad Id!", "nope:thing", "minecraft:air")) cost.add(entry("id", bad, 4));
        cost.add(entry("id", "minecraft:diamond", 0));
        for (int i = 1; i <= 8; i++) cost.add(entry("id", "minecraft:diamond", i));
        l1.put("cost", cost);
        l2.putFloat("damage", 500f);
        root.put("l1", l1);
        root.put("l2", l2);
        // Loading, saving and loading again checks that clamped and filtered values also survive a
        // second round.
        MonolithConfig c = MonolithConfig.load(MonolithConfig.load(root, null).save(new CompoundTag(), null), null);
        assertEquals(16, c.radius(1));
        // Damage -5 clamps to 0 and 500 to 100, while radius 99 clamps to 16.
        assertEquals(0f, c.damage(1));
        assertEquals(100f, c.damage(2));
        // l2 has no radius, so level 2 keeps its default of 2.
        assertEquals(2, c.radius(2));
        // The malformed id, the unknown item and air are dropped, as is the count-0 diamond; of
        // the eight remaining entries only the first seven are kept.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), c.cost(1).stream().map(MonolithConfig.Req::count).toList());
        assertEquals(Items.DIAMOND, c.cost(1).get(0).item());
        // l2 has no cost list, so level 2 keeps the default cost.
        assertEquals(new MonolithConfig().cost(2), c.cost(2));
    }

    @Test // MonolithRegistry/MonolithData: owner, flags, members and inherit survive; id-less members skipped
    void monolithRegistryNbt() {
        MonolithRegistry r = new MonolithRegistry();
        BlockPos a = new BlockPos(-100, 70, 33), b = new BlockPos(5, -60, 5);
        r.put(a, 3);
        r.setOwner(a, A, "Ana");
        r.put(b, 0);
        MonolithData d = r.data(a);
        d.setGeneral(ProtectionFlag.BUILD, true);
        d.setGeneral(ProtectionFlag.PVP, false);
        // Removing Bea's BREAK override makes her inherit it, so she may break once the general
        // policy allows it.
        d.addMember(B, "Bea").overrides.remove(ProtectionFlag.BREAK);
        d.addMember(C, "Cid").overrides.put(ProtectionFlag.PVP, true);
        CompoundTag saved = r.save(new CompoundTag(), null);
        MonolithRegistry l = MonolithRegistry.load(saved, null);
        // Saving the loaded registry gives a tag equal to the first save, so loading loses nothing
        // that save writes.
        assertEquals(saved, l.save(new CompoundTag(), null));
        MonolithData la = l.data(a);
        assertEquals(List.of(3, "Ana", "Cid"), List.of(la.level, la.ownerName, la.members.get(C).name));
        // Members come back in insertion order, Bea before Cid.
        assertEquals(List.of(B, C), List.copyOf(la.members.keySet()));
        // General PvP is off and Bea has no PvP override, so she is denied; Cid's override of true
        // still allows it.
        assertTrue(la.isOwner(A) && la.generalAllows(ProtectionFlag.BUILD) && !la.allows(B, ProtectionFlag.PVP));
        la.setGeneral(ProtectionFlag.BREAK, true);
        assertTrue(la.allows(B, ProtectionFlag.BREAK));
        assertTrue(la.allows(C, ProtectionFlag.PVP));
        // The monolith at b was stored with no owner and loads with a null owner.
        assertNull(l.data(b).owner);
        CompoundTag one = d.save();
        // A member tag without an id is skipped on load, leaving the two real members.
        one.getList("members", Tag.TAG_COMPOUND).add(new CompoundTag());
        assertEquals(2, MonolithData.load(one).members.size());
    }

    @Test // TeamRegistry: round trip; load drops leaderless/empty teams, repairs the leader, later duplicate wins
    void teamsNbt() {
        TeamRegistry r = new TeamRegistry();
        TeamRegistry.Team t = r.create("Rojos", A, "Ana");
        r.request(t, B, "Bea");
        assertTrue(r.accept(t, B));
        // Bea requested and was accepted, so she is a member; Cid only requested and stays in
        // requests while also leading Azules.
        r.request(t, C, "Cid");
        r.create("Azules", C, "Cid");
        CompoundTag saved = r.save(new CompoundTag(), null);
        TeamRegistry back = TeamRegistry.load(saved, null);
        assertEquals(saved, back.save(new CompoundTag(), null));
        TeamRegistry.Team bt = back.byName("rojos");
        assertEquals(Arrays.asList(A, "Bea", "Cid", C), Arrays.asList(bt.leader, bt.members.get(B), bt.requests.get(C), back.byName("azules").leader));
        ListTag list = new ListTag();
        // "Sin" has no leader and "Vacio" no members, so both are dropped. "Huerfano"'s leader A
        // is not among its members, so the leader becomes B. "Dup" and "DUP" share a lower-case
        // name, so the later one, led by C, is kept.
        for (CompoundTag x : List.of(team("Sin", null, A), team("Vacio", A), team("Huerfano", A, B, C),
                team("Dup", B, B), team("DUP", C, C))) list.add(x);
        CompoundTag root = new CompoundTag();
        root.put("teams", list);
        TeamRegistry l = TeamRegistry.load(root, null);
        assertNull(l.byName("sin"));
        assertNull(l.byName("vacio"));
        assertEquals(B, l.byName("huerfano").leader);
        assertEquals(C, l.byName("dup").leader);
    }

    @Test // PlayerData: era and threat clamp, missing era is 1, negative counts read 0, data copied on respawn
    void playerDataRules() {
        ServerPlayer p = login("Ana", 0);
        PlayerData d = PlayerData.of(p);
        assertEquals(1, d.getEra());
        d.setEra(9);
        // Era 9 clamps to 3; threat 250 becomes 100 and -4 becomes 0.
        assertEquals(3, d.getEra());
        d.setThreat(250);
        assertEquals(100, d.getThreat());
        d.setThreat(-4);
        assertEquals(0, d.getThreat());
        // A negative count is written straight into the "albevio" compound; the getter still
        // reports 0.
        p.getPersistentData().getCompound("albevio").putInt("blackHearts", -5);
        assertEquals(0, d.getBlack());
        ServerPlayer q = server.getPlayerList().respawn(p);
        // The respawned player keeps the clamped era 3, so the data is copied on respawn.
        assertEquals(3, PlayerData.of(q).getEra());
    }
}
