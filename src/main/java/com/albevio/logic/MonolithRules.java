package com.albevio.logic;

import com.albevio.data.MonolithConfig;
import com.albevio.data.MonolithData;
import com.albevio.data.MonolithRegistry;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Reglas de negocio del monolito (una zona por jugador + anti-solape). */
public final class MonolithRules {

    private MonolithRules() {}

    /** Monolito encontrado y la dimensión en la que está. */
    public record Owned(ServerLevel level, MonolithData data) {}

    /**
     * Busca si el jugador ya tiene un monolito propio en cualquier
     * dimensión, ignorando el bloque concreto que se está colocando ahora mismo.
     */
    public static Owned ownedBy(MinecraftServer server, UUID id, ServerLevel exLevel, BlockPos exPos) {
        // Scans every dimension and returns the first match. Level iteration order decides which
        // match that is.
        for (ServerLevel lv : server.getAllLevels())
            for (MonolithData d : MonolithRegistry.get(lv).all().values())
                if (d.isOwner(id) && !(lv == exLevel && exPos != null && d.pos == exPos.asLong()))
                    return new Owned(lv, d);
        return null;
    }

    /** Zona protegida, del jugador que sea, que choca con la del monolito dado. */
    public static MonolithData findConflict(ServerLevel level, BlockPos pos, int lvl, BlockPos exclude) {
        MonolithConfig cfg = MonolithConfig.get(level.getServer());
        // exclude lets the monolith's own entry be ignored, so it never conflicts with itself.
        return MonolithRegistry.get(level).findOverlap(pos, lvl, cfg, exclude);
    }

    public static String label(MonolithData d) {
        // A null or empty owner name falls back to the generic label.
        return d.ownerName == null || d.ownerName.isEmpty() ? "otro jugador" : d.ownerName;
    }

    /**
     * Comprueba si colocar un monolito de nivel lvl en pos por p supone romper alguna regla.
     * @return mensaje de error, o null si se puede colocar.
     */
    public static String placementError(ServerLevel level, ServerPlayer p, BlockPos pos, int lvl) {
        // pos is excluded so the block being placed, if already registered, does not count as the
        // player's existing monolith.
        Owned o = ownedBy(level.getServer(), p.getUUID(), level, pos);
        if (o != null)
            return "Ya tienes un monolito (" + o.data().blockPos().toShortString()
                    + "). Solo se permite uno por jugador.";
        // Ownership is checked first, so its message takes precedence over an overlap.
        MonolithData c = findConflict(level, pos, lvl, pos);
        if (c != null)
            return "Su zona chocaría con la protección de " + label(c)
                    + " (" + c.blockPos().toShortString() + ").";
        return null;
    }
}
