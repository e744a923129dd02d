/*
 * Tests how mob strength follows the relevant player's era, threat and bonus hearts, and the
 * combat rules tied to eras 2 and 3. player() logs a player in and sets era and threat through
 * PlayerData. spawn() creates a mob at the given x, y 64, z 0.5 and adds it to the overworld.
 * zombies() spawns a batch at x 3.5, where scaling applies, while x 200 serves as a spot where a
 * zombie gets no scaling tag.
 */
package com.albevio;

import static org.junit.jupiter.api.Assertions.*;

import com.albevio.data.*;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class MobTest extends HostTest {
    /**
     * Era and threat are set after login; PersistenceTest shows era clamps to at most 3 and threat
     * to 0..100.
     */
    ServerPlayer player(String name, int era, double threat) {
        ServerPlayer p = login(name, 4);
        PlayerData.of(p).setEra(era);
        PlayerData.of(p).setThreat(threat);
        return p;
    }

    <T extends Mob> T spawn(EntityType<T> type, double x) {
        T m = type.create(overworld());
        m.moveTo(x, 64, 0.5, 0, 0);
        overworld().addFreshEntity(m);
        return m;
    }

    List<Zombie> zombies(int n) {
        return IntStream.range(0, n).mapToObj(i -> spawn(EntityType.ZOMBIE, 3.5)).toList();
    }

    /**
     * A zombie counts only if it has the tag and its max health equals maxHp exactly, e.g. 30 for
     * an era-2 elite, 40 for an era-3 elite and 80 for an alpha.
     */
    static long count(List<Zombie> zs, String tag, float maxHp) {
        return zs.stream().filter(z -> z.getTags().contains(tag) && z.getMaxHealth() == maxHp).count();
    }

    // Job 4 + tier rules: era 1 normal; era 2 elites only below threat 71; era 3 elites and at most 3 alphas.
    @Test
    void mobsScaleByEraAndThreat() {
        ServerPlayer p = player("Ann", 1, 100);
        Skeleton s = EntityType.SKELETON.create(overworld());
        s.moveTo(3.5, 64, 0.5, 0, 0);
        // A natural spawn near an era-1 player is allowed and records tier 1 under "gd_tier" in
        // persistent data.
        assertTrue(overworld().spawnNaturally(s, MobSpawnType.NATURAL));
        assertEquals(1, s.getPersistentData().getInt("gd_tier"));
        // A zombie at x 200 does not get the gd_scaled tag.
        assertFalse(spawn(EntityType.ZOMBIE, 200).getTags().contains("gd_scaled"));
        PlayerData.of(p).setEra(2);
        PlayerData.of(p).setThreat(70);
        // Tiers are rolled per mob, so 60 spawns leave room for at least one elite, while threat
        // 70, below 71, keeps alphas out of era 2.
        List<Zombie> two = zombies(60);
        assertEquals(0, two.stream().filter(z -> z.getTags().contains("gd_alpha")).count());
        assertTrue(count(two, "gd_elite", 30) > 0);
        PlayerData.of(p).setEra(3);
        PlayerData.of(p).setThreat(100);
        List<Zombie> three = zombies(60);
        // Exactly 3 of 60 era-3 zombies are 80-HP alphas, matching the cap of 3.
        assertEquals(3, count(three, "gd_alpha", 80));
        assertTrue(count(three, "gd_elite", 40) > 0);
        assertTrue(three.stream().filter(z -> z.getTags().contains("gd_alpha"))
                .allMatch(z -> z.getCustomName().getString().startsWith("☠ Alfa")));
    }

    // Job 4: the player's bonus hearts add 2 HP each to mobs, only while heartScaling is on.
    @Test
    void heartBonusFollowsSetting() {
        ServerPlayer p = login("Ann", 4);
        command(p, "gd hearts Ann 5");
        // Five bonus hearts add 2 HP each: 20 + 5*2 = 30.
        assertEquals(30, spawn(EntityType.ZOMBIE, 3.5).getMaxHealth());
        GDSettings.get(server).heartScaling = false;
        // With heartScaling off, the same player's zombie keeps the base 20.
        assertEquals(20, spawn(EntityType.ZOMBIE, 3.5).getMaxHealth());
    }

    // Job 7: tipped arrows, sun-proof zombies and bigger creeper blasts for an era-2 player only.
    @Test
    void eraTwoRules() {
        ServerPlayer hi = player("Ann", 2, 0), lo = player("Bob", 1, 0);
        // Bob, the era-1 player, is moved to x 1000, well away from the mobs spawned at x 200.
        lo.moveTo(1000, 64, 0.5, 0, 0);
        Zombie[] zs = new Zombie[2];
        for (ServerPlayer t : List.of(hi, lo)) {
            Skeleton sk = spawn(EntityType.SKELETON, 200);
            sk.setTarget(t);
            Arrow a = new Arrow(overworld(), sk);
            overworld().addFreshEntity(a);
            // The arrow hit is applied to each target directly; only the era-2 player may come out
            // with slowness or weakness.
            a.onHitEntity(t);
            zs[t == hi ? 0 : 1] = spawn(EntityType.ZOMBIE, 200);
            // Each zombie targets one player; after the two seconds below, the era-2 player's
            // zombie is still at full 20 HP and the other has lost health.
            zs[t == hi ? 0 : 1].setTarget(t);
        }
        assertTrue(hi.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) || hi.hasEffect(MobEffects.WEAKNESS));
        assertFalse(lo.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) || lo.hasEffect(MobEffects.WEAKNESS));
        BlockPos edge = new BlockPos(13, 64, 2);
        overworld().setBlock(edge, Blocks.STONE.defaultBlockState(), 3);
        // The creeper at x 10.5 is lit next to the stone at (13, 64, 2); after 40 ticks that block
        // must be gone.
        spawn(EntityType.CREEPER, 10.5).ignite();
        seconds(2);
        assertTrue(overworld().getBlockState(edge).isAir());
        assertEquals(20, zs[0].getHealth());
        assertTrue(zs[1].getHealth() < 20);
    }

    // Job 7: era-3 phantoms pass shields; mercy halves an era-3 elite's hit on an era-1 player, capped at 40% max health.
    @Test
    void eraThreeShieldsAndMercy() {
        ServerPlayer hi = player("Ann", 3, 100), lo = player("Bob", 1, 0);
        lo.moveTo(1000, 64, 0.5, 0, 0);
        Phantom ph = EntityType.PHANTOM.create(overworld());
        for (ServerPlayer t : List.of(hi, lo)) {
            t.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
            t.startUsingItem(InteractionHand.OFF_HAND);
            // The phantom is created but never added to the world; it only serves as the attacker
            // in a 4-damage hit on each shielding player.
            t.hurt(overworld().damageSources().mobAttack(ph), 4);
        }
        // The era-3 player loses the full 4 (20 to 16) and the shield goes on cooldown; the era-1
        // player's shield blocks the hit and he stays at 20.
        assertEquals(16, hi.getHealth());
        assertTrue(hi.getCooldowns().isOnCooldown(Items.SHIELD));
        assertEquals(20, lo.getHealth());
        lo.stopUsingItem();
        Zombie z = spawn(EntityType.ZOMBIE, 3.5);
        // Respawns up to 500 times until a zombie has tier 2 or higher; if none does, z stays the
        // last, lower-tier zombie and the damage checks below fail.
        for (int i = 0; i < 500 && z.getPersistentData().getInt("gd_tier") < 2; i++) z = spawn(EntityType.ZOMBIE, 3.5);
        lo.hurt(overworld().damageSources().mobAttack(z), 10);
        // The 10-damage hit is halved to 5, leaving 20 - 5 = 15.
        assertEquals(15, lo.getHealth());
        lo.hurt(overworld().damageSources().mobAttack(z), 30);
        // 30 halves to 15 but is capped at 40% of 20 max health, i.e. 8, so 15 - 8 = 7.
        assertEquals(7, lo.getHealth());
    }
}
