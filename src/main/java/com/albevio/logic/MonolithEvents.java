/*
 * Keeps hostile mobs out of monolith-protected chunk zones and damages any that are already
 * inside. Blocked spawn reasons for Enemy mobs at protected positions are cancelled when the spawn
 * is finalised, and the mob is tagged so the join handler also rejects it if it still reaches the
 * level. Each server level tick first draws the particle borders requested through showBorder.
 * Every 20 ticks it then gathers hostile mobs from all registered monolith zones and deals one
 * magic hit to each. The static monolithDamage flag is set only around that hurt call, so the drop
 * and experience handlers cancel loot from those hits alone.
 */
package com.albevio.logic;

import com.albevio.data.GDSettings;
import com.albevio.data.MonolithConfig;
import com.albevio.data.MonolithRegistry;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.joml.Vector3f;

/**
 * Protección del monolito:
 *  • onFinalizeSpawn (early): cancela el spawn hostil y MARCA el mob.
 *  • EntityJoinLevelEvent (fallback): cancela cualquier mob marcado.
 *  • Tick periódico: daño mágico a los mobs hostiles de la zona (monolithDamage)
 *    y partículas violetas en el borde.
 */
@EventBusSubscriber(modid = "albevio", bus = EventBusSubscriber.Bus.GAME)
public final class MonolithEvents {

    /** true: hostiles · false: hostiles + amistosos. */
    public static final boolean ONLY_HOSTILE = true;

    /**
     * Written by onFinalizeSpawn and read by onJoin; this tag is the only link between the two
     * spawn handlers.
     */
    private static final String TAG_BLOCKED = "gd_monolith_blocked";
    /**
     * True only while the hurt call in onLevelTick runs, so onDrops and onXp cancel only events
     * raised during that call.
     */
    private static boolean monolithDamage = false;

    /**
     * Spawn reasons that onFinalizeSpawn may cancel; other reasons, such as SPAWN_EGG, COMMAND or
     * BREEDING, are never blocked here.
     */
    private static final Set<MobSpawnType> BLOCKED = EnumSet.of(
            MobSpawnType.NATURAL, MobSpawnType.CHUNK_GENERATION, MobSpawnType.STRUCTURE,
            MobSpawnType.SPAWNER, MobSpawnType.TRIAL_SPAWNER, MobSpawnType.PATROL,
            MobSpawnType.REINFORCEMENT, MobSpawnType.EVENT, MobSpawnType.JOCKEY);

    private MonolithEvents() {}

    /* ===================== BORDE VISIBLE ===================== */

    /** Visualización activa del borde de protección (por jugador, durante un tiempo limitado). */
    private record Show(ResourceKey<Level> dim, int minX, int minZ, int maxX, int maxZ, long endTick) {}
    /**
     * One active border per player UUID, so a new showBorder call replaces the previous one;
     * tickBorders removes entries once they expire, the player goes offline or the player leaves
     * that level.
     */
    private static final Map<UUID, Show> BORDERS = new HashMap<>();
    /**
     * 300 ticks at 20 ticks per second.
     */
    private static final int SHOW_TICKS = 300; // 15 s
    private static final DustParticleOptions BORDER_DUST =
            new DustParticleOptions(new Vector3f(0.75f, 0.25f, 1.0f), 1.5f);

    /** Activa el borde (en la dimensión de la zona) 15 s y lo anuncia. */
    public static void showBorder(ServerPlayer p, ServerLevel level, BlockPos pos,
                                  int monolithLevel, MonolithConfig cfg) {
        // The zone snaps to the chunk grid around the monolith's chunk; for example, x = 100 with
        // r = 1 gives cx = 6, minX = 80 and an exclusive maxX = 128, reported as "X 80 a 127", 3x3
        // chunks, 48 blocks per side. The >> 4 shift floors, so x = -1 falls in chunk -1.
        int r = cfg.radius(monolithLevel);
        int cx = pos.getX() >> 4, cz = pos.getZ() >> 4;
        int minX = (cx - r) * 16, minZ = (cz - r) * 16;
        int maxX = (cx + r + 1) * 16, maxZ = (cz + r + 1) * 16;
        BORDERS.put(p.getUUID(), new Show(
                level.dimension(), minX, minZ, maxX, maxZ, level.getGameTime() + SHOW_TICKS));
        // Width of the zone in chunks: the monolith's own chunk plus r on each side.
        int side = 2 * r + 1;
        p.displayClientMessage(Component.literal("Límite de protección: "
                + side + "x" + side + " chunks (" + (side * 16) + "x" + (side * 16) + " bloques)"
                + "  X " + minX + " a " + (maxX - 1) + ", Z " + minZ + " a " + (maxZ - 1))
                .withStyle(ChatFormatting.LIGHT_PURPLE), true);
    }

    private static void tickBorders(ServerLevel level) {
        // Runs for every level, but draws only once every 5 ticks, and each level handles only the
        // entries for its own dimension.
        if (BORDERS.isEmpty() || level.getGameTime() % 5 != 0) return;
        var it = BORDERS.entrySet().iterator();
        while (it.hasNext()) {
            var en = it.next();
            Show s = en.getValue();
            // Entries for other dimensions are skipped, not removed, so the tick of their own
            // level can draw them.
            if (!s.dim().equals(level.dimension())) continue;
            ServerPlayer p = level.getServer().getPlayerList().getPlayer(en.getKey());
            // The player lookup returns null once the player has gone offline; in that case, after
            // a dimension change, or when the time runs out, the entry is dropped.
            if (p == null || p.level() != level || level.getGameTime() > s.endTick()) {
                it.remove(); continue;
            }
            double py = p.getY();
            // Walks each edge in 2-block steps, including the exclusive max line, which is the
            // outer chunk boundary; points more than 40 blocks away on this axis are skipped here,
            // and edgePoint checks the other axis.
            for (int x = s.minX(); x <= s.maxX(); x += 2) {
                if (Math.abs(x - p.getX()) > 40) continue;
                edgePoint(level, p, x, s.minZ(), py);
                edgePoint(level, p, x, s.maxZ(), py);
            }
            for (int z = s.minZ(); z <= s.maxZ(); z += 2) {
                if (Math.abs(z - p.getZ()) > 40) continue;
                edgePoint(level, p, s.minX(), z, py);
                edgePoint(level, p, s.maxX(), z, py);
            }
        }
    }

    /** Columna vertical de partículas en un punto del borde, visible desde lejos. */
    private static void edgePoint(ServerLevel level, ServerPlayer p, double x, double z, double py) {
        // Both axes are checked, so only the part of the border within 40 blocks of the player is
        // drawn, at three heights above the player's feet.
        if (Math.abs(z - p.getZ()) > 40 || Math.abs(x - p.getX()) > 40) return; // solo cerca del jugador
        // The player overload with force true sends each particle only to this player, even from
        // long range; count 1 with zero spread puts it exactly on the edge.
        for (double dy : new double[]{0.3, 1.3, 2.3})
            level.sendParticles(p, BORDER_DUST, true, x, py + dy, z, 1, 0, 0, 0, 0);
    }

    /* ===================== SPAWN ===================== */

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent e) {
        // Filters by spawn reason first, which is the cheapest test.
        if (!BLOCKED.contains(e.getSpawnType())) return;
        Mob mob = e.getEntity();
        // With ONLY_HOSTILE true, non-Enemy mobs such as animals always spawn normally.
        if (ONLY_HOSTILE && !(mob instanceof Enemy)) return;

        ServerLevel level = e.getLevel().getLevel();
        if (MonolithRegistry.isProtected(level, mob.blockPosition())) {
            // The tag covers any path where the mob still reaches the level after the spawn is
            // cancelled; onJoin then refuses it.
            e.setSpawnCancelled(true);
            mob.addTag(TAG_BLOCKED);
        }
    }

    /**
     * Highest priority, so the tagged mob is refused before lower-priority listeners handle the
     * join.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onJoin(EntityJoinLevelEvent e) {
        if (e.getEntity() instanceof Mob m && m.getTags().contains(TAG_BLOCKED)) {
            e.setCanceled(true);
        }
    }

    /* ===================== DAÑO MÁGICO PERIÓDICO ===================== */

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post e) {
        // Client levels are ignored; zones and damage are handled on the server only.
        if (!(e.getLevel() instanceof ServerLevel level)) return;
        // Borders are drawn before the 20-tick gate and the settings check, so they still show
        // when the monolith setting is off.
        tickBorders(level);
        // Damage is applied once per second.
        if (level.getGameTime() % 20 != 0) return;

        var server = level.getServer();
        if (!GDSettings.get(server).monolith) return;

        var monoliths = MonolithRegistry.get(level).snapshot();
        if (monoliths.isEmpty()) return;
        MonolithConfig cfg = MonolithConfig.get(server);

        // Recolecta objetivos de todos los monolitos y aplica un solo golpe por mob (gana el mayor daño)
        Map<Mob, Float> hits = new HashMap<>();
        for (var en : monoliths.entrySet()) {
            float dmg = cfg.damage(en.getValue());
            // Levels configured with zero or negative damage skip the entity search entirely.
            if (dmg <= 0) continue;

            // Registry keys are packed BlockPos longs.
            BlockPos m = BlockPos.of(en.getKey());
            int r = cfg.radius(en.getValue());
            int cx = m.getX() >> 4, cz = m.getZ() >> 4;
            // The same chunk-aligned box as showBorder, extended over the full build height.
            AABB zone = new AABB((cx - r) * 16.0, level.getMinBuildHeight(), (cz - r) * 16.0,
                                 (cx + r + 1) * 16.0, level.getMaxBuildHeight(), (cz + r + 1) * 16.0);

            // The merge keeps the larger value, so a mob inside two overlapping zones dealing 2
            // and 4 damage takes a single hit of 4.
            for (Mob mob : level.getEntitiesOfClass(Mob.class, zone, MonolithEvents::isDamageTarget))
                hits.merge(mob, dmg, Math::max);
        }

        for (var h : hits.entrySet()) {
            Mob mob = h.getKey();
            // The finally block clears the flag even if hurt throws, so later unrelated deaths
            // keep their loot.
            monolithDamage = true;
            boolean hurt;
            try { hurt = mob.hurt(level.damageSources().magic(), h.getValue()); }
            finally { monolithDamage = false; }

            // Particles appear only when hurt accepted the damage, for example not while the mob
            // is still inside its invulnerability window.
            if (hurt) // destello de brujería
                level.sendParticles(ParticleTypes.WITCH,
                        mob.getX(), mob.getY() + mob.getBbHeight() / 2.0F, mob.getZ(),
                        6, 0.3, 0.4, 0.3, 0.02);
        }
    }

    /** Hostil y vivo · excluye el Wither y el Ender Dragon. */
    private static boolean isDamageTarget(Mob mob) {
        // The Wither and the Ender Dragon implement Enemy, so they have to be excluded explicitly.
        return mob instanceof Enemy
               && mob.isAlive()
               && !(mob instanceof WitherBoss)
               && !(mob instanceof EnderDragon);
    }

    /** El daño del monolito no dropea botín ni suelta XP. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDrops(LivingDropsEvent e) { if (monolithDamage) e.setCanceled(true); }

    /**
     * Uses the same flag as onDrops, so kills by the monolith also drop no experience.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onXp(LivingExperienceDropEvent e) { if (monolithDamage) e.setCanceled(true); }
}
