/*
 * Runs per-player mob raids. tick is called per player; when no raid is active it rolls every 200
 * ticks against a chance that rises with threat. A successful roll calls start, which spawns a
 * group near the player, tags each mob with the owner's UUID and records it in per-player state.
 * onMobDeath counts kills for those tagged mobs, and tick prunes mobs that are gone. A raid ends
 * when none remain, rewarding -10 threat if at least half were killed, or silently once 6000 ticks
 * pass. NEXT holds the earliest game time for the next roll, so raids are spaced apart.
 */
package com.albevio.logic;

import com.albevio.data.GDSettings;
import com.albevio.data.MonolithRegistry;
import com.albevio.data.PlayerData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Hordas: pequeños asaltos de mobs al jugador que progresan con la era. */
public final class HordeManager {

    /**
     * Per-raid record: alive holds UUIDs of raid mobs still believed present, spawned and killed
     * feed the reward check, expire is the game time after which the raid is dropped, and dim is
     * the dimension searched for the mobs.
     */
    private static final class HordeState {
        final Set<UUID> alive = new HashSet<>();
        int spawned;
        int killed;
        long expire;
        ResourceKey<Level> dim;
    }

    /**
     * Keyed by player UUID; an entry here means a raid is active, which blocks both new rolls in
     * tick and a second start.
     */
    private static final Map<UUID, HordeState> STATES = new HashMap<>();
    /**
     * Earliest game time at which tick may roll a new raid for each player; a missing entry counts
     * as 0, so nothing blocks the first roll.
     */
    private static final Map<UUID, Long> NEXT = new HashMap<>();

    private HordeManager() {
    }

    public static void clear() {
        STATES.clear();
        NEXT.clear();
    }

    /** Limpia el estado de un jugador. */
    public static void forget(UUID player) {
        STATES.remove(player);
        NEXT.remove(player);
    }

    public static void tick(ServerPlayer player, ServerLevel level, GDSettings s, PlayerData pd) {
        MinecraftServer server = level.getServer();
        HordeState st = STATES.get(player.getUUID());
        if (st != null) {
            // Mobs are looked up in the raid's dimension, not the player's current one; if that
            // level is null every mob counts as gone and the raid ends.
            ServerLevel hordeLevel = server.getLevel(st.dim);
            Iterator<UUID> it = st.alive.iterator();
            while (it.hasNext()) {
                UUID id = it.next();
                Entity e = hordeLevel == null ? null : hordeLevel.getEntity(id);
                if (e == null || !e.isAlive()) {
                    // Removing through the iterator avoids a ConcurrentModificationException on
                    // the set being walked.
                    it.remove();
                }
            }
            if (st.alive.isEmpty()) {
                STATES.remove(player.getUUID());
                // Despawned or unloaded mobs leave alive without raising killed, because only
                // onMobDeath counts kills. Example: spawned 7 gives 7/2 = 3 kills needed; spawned
                // 1 gives max(1, 0) = 1.
                if (st.killed >= Math.max(1, st.spawned / 2)) {
                    ThreatManager.add(player, -10.0);
                    player.sendSystemMessage(Component.literal(
                            "[⚔] Has sobrevivido a la horda. La zona recupera la calma. (-10% Amenaza)")
                            .withStyle(ChatFormatting.GREEN));
                }
            } else if (level.getGameTime() > st.expire) {
                // Expiry drops the raid with no reward even though tagged mobs may still be alive.
                STATES.remove(player.getUUID());
            }
            // While a raid exists, no new raid is rolled this tick.
            return;
        }
        if (!s.hordes || pd.getEra() < 2) {
            return;
        }
        if (level.getDifficulty() == Difficulty.PEACEFUL || player.tickCount % 200 != 0) {
            return;
        }
        long now = level.getGameTime();
        if (now < NEXT.getOrDefault(player.getUUID(), 0L)) {
            return;
        }
        // Example: threat 50 gives 0.05 + 0.2 = 0.25; at night it becomes 0.375 unless noCycle is
        // set.
        double chance = 0.05 + pd.getThreat() * 0.004;
        if (!s.noCycle && level.isNight()) {
            chance *= 1.5;
        }
        if (level.random.nextDouble() < chance) {
            start(player, level, s, pd, false);
        }
    }

    public static void start(ServerPlayer player, ServerLevel level, GDSettings s, PlayerData pd, boolean forceAlpha) {
        if (STATES.containsKey(player.getUUID())) {
            return;
        }
        RandomSource rng = level.random;
        int era = pd.getEra();
        double threat = pd.getThreat();
        // Example: era 2, threat 45 gives 3 + 2 + 3 = 8 mobs; the total is capped at 14.
        int count = Math.min(14, 3 + era + (int) (threat / 15));
        // At era 2 an alpha is requested only when forceAlpha is set; from era 3 one is always
        // requested. MobScaler still applies its own alpha checks.
        boolean wantAlpha = s.alphas && era >= 2 && (forceAlpha || era >= 3);

        HordeState st = new HordeState();
        st.dim = level.dimension();
        st.expire = level.getGameTime() + 6000L;

        for (int i = 0; i < count; i++) {
            BlockPos pos = findSpawn(level, player, rng);
            if (pos == null) {
                continue;
            }
            // wantAlpha stays true until a mob is actually created, because skipped positions and
            // null mobs continue before it is reset.
            EntityType<? extends Mob> type = pick(rng, era, wantAlpha);
            Mob mob = type.create(level);
            if (mob == null) {
                continue;
            }
            mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, rng.nextFloat() * 360F, 0);
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
            MobScaler.apply(mob, player, true, wantAlpha);
            wantAlpha = false; // solo el primer mob generado puede ser alfa
            mob.addTag("gd_horde");
            // The owner UUID lets onMobDeath route the kill to this player's HordeState.
            mob.getPersistentData().putUUID("gd_horde_owner", player.getUUID());
            if (level.isDay()) {
                // Duration -1 is treated by the game as infinite, so raid mobs spawned by day do
                // not burn.
                mob.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, -1, 0, false, false));
            }
            mob.setTarget(player);
            // This call also adds any riders that finalizeSpawn attached.
            level.addFreshEntityWithPassengers(mob);
            st.alive.add(mob.getUUID());
            st.spawned++;
        }
        // With nothing spawned, no state or cooldown is stored, so tick can roll again 200 ticks
        // later.
        if (st.spawned == 0) {
            return;
        }
        STATES.put(player.getUUID(), st);
        // Example cooldowns: threat 50 gives 6000 - 2000 = 4000 ticks; threat 105 or more hits the
        // 1800-tick floor.
        NEXT.put(player.getUUID(), level.getGameTime() + Math.max(1800L, 6000L - (long) (threat * 40)));
        player.displayClientMessage(
                Component.literal("[☠] ¡Una horda se acerca!").withStyle(ChatFormatting.RED), true);
    }

    /**
     * Counts every death of a tagged mob, whatever caused it. A death after the owner's raid has
     * ended finds no state and is ignored.
     */
    public static void onMobDeath(Mob mob) {
        if (!mob.getTags().contains("gd_horde")) {
            return;
        }
        CompoundTag nbt = mob.getPersistentData();
        if (!nbt.hasUUID("gd_horde_owner")) {
            return;
        }
        HordeState st = STATES.get(nbt.getUUID("gd_horde_owner"));
        if (st != null) {
            st.killed++;
            st.alive.remove(mob.getUUID());
        }
    }

    /**
     * The alpha branch splits 50/50 between skeleton and zombie. Otherwise the roll gives 55%
     * zombie, 25% skeleton, 10% spider and 10% creeper, with era unused.
     */
    private static EntityType<? extends Mob> pick(RandomSource rng, int era, boolean isAlpha) {
        if (isAlpha) {
            if (era >= 2 && rng.nextBoolean()) {
                return EntityType.SKELETON;
            }
            return EntityType.ZOMBIE;
        }
        float r = rng.nextFloat();
        if (r < 0.55F) {
            return EntityType.ZOMBIE;
        }
        if (r < 0.80F) {
            return EntityType.SKELETON;
        }
        if (r < 0.90F) {
            return EntityType.SPIDER;
        }
        return EntityType.CREEPER;
    }

    /**
     * Tries up to 20 random points on a ring 18 to 32 blocks from the player. Each column is
     * scanned from 8 above to 8 below the player's block Y, so the highest valid spot wins.
     * Returns null after all 340 checks fail.
     */
    private static BlockPos findSpawn(ServerLevel level, ServerPlayer player, RandomSource rng) {
        for (int i = 0; i < 20; i++) {
            double angle = rng.nextDouble() * Math.PI * 2;
            double dist = 18 + rng.nextDouble() * 14;
            int x = Mth.floor(player.getX() + Math.cos(angle) * dist);
            int z = Mth.floor(player.getZ() + Math.sin(angle) * dist);
            for (int dy = 8; dy >= -8; dy--) {
                BlockPos pos = new BlockPos(x, player.getBlockY() + dy, z);
                if (isValid(level, pos)) {
                    return pos;
                }
            }
        }
        return null;
    }

    /**
     * A spot must be loaded, inside the world border and outside MonolithRegistry protection. It
     * also needs a sturdy top face below, no fluid in the floor or feet block, and two blocks of
     * collision-free space.
     */
    private static boolean isValid(ServerLevel level, BlockPos pos) {
        if (!level.isLoaded(pos) || !level.getWorldBorder().isWithinBounds(pos)) {
            return false;
        }
        if (MonolithRegistry.isProtected(level, pos)) {
            return false;
        }
        BlockPos below = pos.below();
        BlockState floor = level.getBlockState(below);
        if (!floor.isFaceSturdy(level, below, Direction.UP)) {
            return false;
        }
        if (!level.getFluidState(below).isEmpty() || !level.getFluidState(pos).isEmpty()) {
            return false;
        }
        return level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()
                && level.getBlockState(pos.above()).getCollisionShape(level, pos.above()).isEmpty();
    }
}
