/*
 * Rebuilds one payload that lists every monolith zone across all server levels, then sends it to
 * every player or to a single player. Each zone carries the dimension id, its inclusive chunk
 * bounds, its level and the owner's name. When the monolith setting is off, an empty zone list is
 * sent.
 */
package com.albevio.logic;

import com.albevio.data.GDSettings;
import com.albevio.data.MonolithConfig;
import com.albevio.data.MonolithData;
import com.albevio.data.MonolithRegistry;
import com.albevio.network.MonolithZonesPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/** Reconstruye el payload de zonas y lo emite a todos o a un jugador. */
public final class MonolithSync {

    private MonolithSync() {}

    private static MonolithZonesPayload build(MinecraftServer server) {
        List<MonolithZonesPayload.Zone> zones = new ArrayList<>();
        if (GDSettings.get(server).monolith) {
            MonolithConfig cfg = MonolithConfig.get(server);
            for (ServerLevel level : server.getAllLevels())
                for (MonolithData d : MonolithRegistry.get(level).all().values()) {
                    BlockPos m = d.blockPos();
                    // Bounds are inclusive chunk coordinates; cx = 6 with r = 1 sends chunks 5 to
                    // 7. MonolithEvents, by contrast, uses an exclusive block bound.
                    int r = cfg.radius(d.level);
                    int cx = m.getX() >> 4, cz = m.getZ() >> 4;
                    zones.add(new MonolithZonesPayload.Zone(
                            level.dimension().location(),
                            cx - r, cz - r, cx + r, cz + r, d.level,
                            d.ownerName == null ? "" : d.ownerName));
                }
        }
        // Rebuilt from the registries on every send; nothing is cached between calls.
        return new MonolithZonesPayload(zones);
    }

    public static void sendAll(MinecraftServer server) {
        PacketDistributor.sendToAllPlayers(build(server));
    }

    public static void send(ServerPlayer p) {
        PacketDistributor.sendToPlayer(p, build(p.getServer()));
    }
}
