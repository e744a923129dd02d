/*
 * Keeps a per-player threat level on the server and raises it once per second from three sources:
 * staying inside one 48-block area, passing days (or playtime when the cycle is off) and entering
 * a listed dangerous structure. Each gain is scaled by the sensitivity setting. Crossing 85% sets
 * a warning flag that clears only below 70%, and it can start an Alpha horde. Counters that are
 * not saved live in an in-memory map keyed by UUID. HUD sync packets go out only when the visible
 * values change. The mutators remove nearby Alphas when threat falls from positive to zero or
 * below.
 */
package com.albevio.logic;

import com.albevio.data.GDSettings;
import com.albevio.data.PlayerData;
import com.albevio.network.SyncPayload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.neoforge.network.PacketDistributor;

/** Lógica de amenaza, eras y activación de hordas. */
public final class ThreatManager {
    private ThreatManager() {}

    /**
     * Per-player counters that are not stored in PlayerData. The sentinels in lastSent, lastHud
     * and lastEra make the first comparison in secondTick always differ, so the first tick always
     * sends.
     */
    private static final class ThreatState {
        BlockPos anchor;
        int still;
        long playSec;
        /**
         * -1 means no day has been seen yet, so the first day observed sets a baseline and adds no
         * threat.
         */
        long lastDay = -1;
        boolean inStructure;
        int structCooldown;
        float lastSent = -999f;
        int lastHud = -1;
        int lastEra = -1;
    }

    /**
     * Entries are created lazily by computeIfAbsent and removed only by forget or clear.
     */
    private static final Map<UUID, ThreatState> STATES = new HashMap<>();

    /**
     * Each key is looked up in the level's structure registry at check time, and any key that does
     * not resolve is skipped.
     */
    private static final List<ResourceKey<Structure>> DANGER = List.of(
            BuiltinStructures.MINESHAFT, BuiltinStructures.STRONGHOLD, BuiltinStructures.FORTRESS,
            BuiltinStructures.BASTION_REMNANT, BuiltinStructures.END_CITY, BuiltinStructures.ANCIENT_CITY,
            BuiltinStructures.TRIAL_CHAMBERS, BuiltinStructures.DESERT_PYRAMID, BuiltinStructures.JUNGLE_TEMPLE,
            BuiltinStructures.WOODLAND_MANSION, BuiltinStructures.PILLAGER_OUTPOST);

    public static void clear() {
        STATES.clear();
    }

    public static void forget(UUID id) {
        STATES.remove(id);
        // Also drops the player's horde state, so a player who rejoins starts fresh in both
        // managers.
        HordeManager.forget(id);
    }

    /** Tick principal (cada 20 ticks = 1 segundo) por jugador. */
    public static void secondTick(ServerPlayer p) {
        ServerLevel level = (ServerLevel) p.level();
        MinecraftServer server = level.getServer();
        GDSettings s = GDSettings.get(server);
        PlayerData d = PlayerData.of(p);
        ThreatState st = STATES.computeIfAbsent(p.getUUID(), k -> new ThreatState());

        // When inactive, no threat is gained and hordes are not ticked, but the warning flag and
        // the HUD sync below still run.
        boolean active = !p.isSpectator()
                && !(s.ignoreCreative && p.isCreative())
                && level.getDifficulty() != Difficulty.PEACEFUL;

        if (active) {
            double inc = 0;

            // 1) Quedarse en la misma zona (radio de 48 bloques) más de 60 s
            if (st.anchor == null || st.anchor.distSqr(p.blockPosition()) > 48d * 48d) {
                st.anchor = p.blockPosition();
                st.still = 0;
            } else {
                st.still++;
            }
            // The bonus ramps from 0.01 to 0.05 per second. At still=61 it adds about 0.0101, at
            // still=360 it adds 0.01 + 0.04 × 0.5 = 0.03, and from still=660 it stays capped at
            // 0.05.
            if (st.still > 60) inc += 0.01 + 0.04 * Math.min(1.0, (st.still - 60) / 600.0);

            // 2) Días sobrevividos (con ciclo) o tiempo jugado (sin ciclo)
            if (s.noCycle) {
                // Counts only active seconds, so every 300 of them adds 1.0.
                st.playSec++;
                if (st.playSec % 300 == 0) inc += 1.0; // 5 min jugados
            } else if (!level.dimensionType().hasFixedTime()) {
                long day = level.getDayTime() / 24000L;
                // Adds 1.0 once, even when several days pass between checks, and ignores time
                // moved backwards. Either way the new day becomes the baseline.
                if (st.lastDay >= 0 && day > st.lastDay) inc += 1.0;
                st.lastDay = day;
            } else {
                // Fixed-time dimensions reset the baseline, so days spent there never count after
                // returning.
                st.lastDay = -1;
            }

            // 3) Dentro de una estructura peligrosa
            if (st.structCooldown > 0) st.structCooldown--;
            // The structure lookup runs only when the player's tick count is a multiple of 100,
            // which limits registry and structure queries.
            if (p.tickCount % 100 == 0) {
                boolean in = isInDangerStructure(level, p.blockPosition());
                // Only entering a structure counts, not staying in it. The 120-second cooldown
                // also stops repeated exit-and-enter gains.
                if (in && !st.inStructure && st.structCooldown == 0) {
                    inc += 3.0;
                    st.structCooldown = 120;
                }
                st.inStructure = in;
            }

            d.setThreat(d.getThreat() + inc * s.sens());
        }

        // Aviso de horda (≥85%) + activación de un Alfa si la era es alta
        double th = d.getThreat();
        // The gap between 85 and 70 keeps the warning from firing again while threat hovers near
        // the threshold. An inactive player who crosses 85 is marked warned without an Alpha and
        // gets none until threat drops below 70.
        if (th >= 85 && !d.isWarned()) {
            d.setWarned(true);
            if (d.getEra() >= 2 && active) {
                p.sendSystemMessage(Component.literal("[☠] ¡ATENCIÓN! La hostilidad en el ambiente ha atraído la atención de un Alfa.")
                        .withStyle(ChatFormatting.DARK_RED));
                if (s.hordes && s.alphas) {
                    HordeManager.start(p, level, s, d, true);
                }
            }
        } else if (th < 70) {
            d.setWarned(false);
        }

        if (active) HordeManager.tick(p, level, s, d);

        // Sync al cliente sólo cuando cambia lo visible (evita spam)
        float t = (float) d.getThreat();
        // Resends when threat has moved at least 0.1 from the last sent value, or when the HUD
        // mode or era differs from what was last sent.
        if (Math.abs(t - st.lastSent) >= 0.1f || st.lastHud != s.hudMode || st.lastEra != d.getEra()) {
            send(p, d, s, st);
        }
    }

    /**
     * Returns true on the first listed structure that has a piece covering pos.
     */
    private static boolean isInDangerStructure(ServerLevel level, BlockPos pos) {
        Registry<Structure> registry = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        for (ResourceKey<Structure> key : DANGER) {
            Structure st = registry.get(key);
            if (st == null) continue;
            StructureStart start = level.structureManager().getStructureWithPieceAt(pos, st);
            if (start.isValid()) return true;
        }
        return false;
    }

    private static void send(ServerPlayer p, PlayerData d, GDSettings s, ThreatState st) {
        // Records the sent values before sending, so the next comparison in secondTick measures
        // against this packet.
        st.lastSent = (float) d.getThreat();
        st.lastHud = s.hudMode;
        st.lastEra = d.getEra();
        PacketDistributor.sendToPlayer(p, new SyncPayload(st.lastSent, d.getEra(), s.hudMode));
    }

    /** Fuerza un re-sync del HUD al cliente. */
    public static void sync(ServerPlayer p) {
        GDSettings s = GDSettings.get(p.getServer());
        PlayerData d = PlayerData.of(p);
        ThreatState st = STATES.computeIfAbsent(p.getUUID(), k -> new ThreatState());
        send(p, d, s, st);
    }

    public static void syncAll(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) sync(p);
    }

    /** Mutadores de la amenaza. Cuando la amenaza CAE a 0, se purga sólo a los Alfa cercanos. */
    public static void add(ServerPlayer p, double delta) {
        PlayerData d = PlayerData.of(p);
        double before = d.getThreat();
        d.setThreat(before + delta);
        sync(p);
        if (before > 0 && d.getThreat() <= 0) AlphaRules.despawnNearby(p);
    }

    public static void set(ServerPlayer p, double value) {
        PlayerData d = PlayerData.of(p);
        double before = d.getThreat();
        d.setThreat(value);
        sync(p);
        if (before > 0 && d.getThreat() <= 0) AlphaRules.despawnNearby(p);
    }

    /** Hook de muerte de mobs. */
    public static void onKill(ServerPlayer p) {
        ThreatState st = STATES.computeIfAbsent(p.getUUID(), k -> new ThreatState());
        // Takes up to 120 seconds off the stillness counter, which delays or lowers the
        // stay-in-place bonus.
        st.still = Math.max(0, st.still - 120);
        PlayerData d = PlayerData.of(p);
        double before = d.getThreat();
        d.setThreat(before - 0.2);
        // Other kills skip the sync and leave it to the next secondTick change check.
        if (before > 0 && d.getThreat() <= 0) {
            sync(p);
            AlphaRules.despawnNearby(p);
        }
    }

    /** Sube la era y avisa con un mensaje y títulos a gran tamaño. */
    public static void raiseEra(ServerPlayer p, int era) {
        PlayerData d = PlayerData.of(p);
        // Ignores eras that are equal or lower, so the messages and title appear only on a real
        // increase.
        if (era <= d.getEra()) return;
        d.setEra(era);
        if (era == 2) {
            p.sendSystemMessage(Component.literal(
                    "[⚠] Sientes que una energía oscura altera las criaturas de este mundo...")
                    .withStyle(ChatFormatting.GOLD));
        } else if (era >= 3) {
            p.sendSystemMessage(Component.literal(
                    "[⚠] El vacío se filtra en este mundo y las criaturas se vuelven más letales...")
                    .withStyle(ChatFormatting.DARK_PURPLE));
        }
        sync(p);
        TitleHelper.show(p);
    }
}
