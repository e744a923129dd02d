package com.albevio.logic;

import com.albevio.data.GDSettings;
import com.albevio.data.MonolithConfig;
import com.albevio.data.MonolithData;
import com.albevio.data.MonolithRegistry;
import com.albevio.data.ProtectionFlag;
import com.albevio.data.TeamRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Decide si una acción está permitida por las zonas protegidas.
 * Recibe un {@link ProtectionFlag} (la acción lógica) y lo pasa por el mismo chequeo;
 * los hooks (ProtectionEvents) solo convierten "qué interactúa" en un flag.
 *
 * El bypass de creativo + op se resuelve aquí, no en los hooks.
 */
public final class ProtectionManager {
    private ProtectionManager() {}

    /** Creativo + op se salta toda protección. */
    public static boolean bypass(Player p) {
        // Both conditions are required: an op in survival, or a non-op in creative, is still
        // checked.
        return p.isCreative() && p.hasPermissions(4);
    }

    /** ¿Puede el jugador quitar este monolito? Sin dueño, el dueño o un op de nivel 4. */
    public static boolean canRemoveMonolith(Player p, MonolithData d) {
        // Null data (no monolith registered at the position) counts as removable, as does an
        // ownerless one.
        return d == null || d.owner == null || d.isOwner(p.getUUID()) || p.hasPermissions(4);
    }

    /**
     * Resuelve la protección que bloquea esta acción. {@code null} = se permite.
     *
     * Los compañeros de equipo del dueño pueden todo salvo PvP; para el resto decide
     * la configuración del monolito. Sin jugador (acciones ambientales) rigen los flags
     * generales. Sin dueño = libre.
     */
    public static MonolithData denied(ServerLevel level, BlockPos pos, Player player, ProtectionFlag flag) {
        // Returns the first covering monolith that refuses, in registry order. One refusal is
        // enough even if another overlapping monolith would allow the action.
        MinecraftServer server = level.getServer();
        if (!GDSettings.get(server).monolith) return null; // sistema apagado → libre en todos lados
        if (player != null && bypass(player)) return null;
        var reg = MonolithRegistry.get(level);
        // Early exit before the config is loaded.
        if (reg.all().isEmpty()) return null;
        var cfg = MonolithConfig.get(server);
        for (MonolithData d : reg.all().values()) {
            // Ownerless monoliths never protect anything.
            if (d.owner == null || !d.covers(pos, cfg)) continue;
            boolean ok;
            if (player == null) {
                // Acción ambiental (explosión): rigen solo los flags generales.
                ok = d.generalAllows(flag);
            } else if (flag != ProtectionFlag.PVP
                    && TeamRegistry.get(server).sameTeam(d.owner, player.getUUID())) {
                // Compañeros de equipo: pueden todo salvo PvP, que sigue el chequeo normal.
                ok = true;
            } else {
                ok = d.allows(player.getUUID(), flag);
            }
            if (!ok) return d;
        }
        return null;
    }

    /** Igual que {@link #denied} pero con mensaje de acción bloqueada. Devuelve true si debe denegar. */
    public static boolean deny(ServerLevel level, BlockPos pos, ServerPlayer player, ProtectionFlag flag) {
        // The refusal is shown on the action bar (overlay true) rather than in chat.
        MonolithData d = denied(level, pos, player, flag);
        if (d == null) return false;
        player.displayClientMessage(Component.literal("✋ Zona protegida por "
                + (d.ownerName.isEmpty() ? "otro jugador" : d.ownerName)
                + " — no puedes: " + flag.label.toLowerCase()).withStyle(ChatFormatting.RED), true);
        return true;
    }

    /** Romper/picar el monolito: solo quien puede quitarlo ({@link #canRemoveMonolith}). */
    public static boolean denyMonolithBreak(ServerLevel level, BlockPos pos, ServerPlayer player) {
        // d may be null for an unregistered position; canRemoveMonolith then allows the break.
        MonolithData d = MonolithRegistry.get(level).data(pos);
        if (canRemoveMonolith(player, d)) return false;
        player.displayClientMessage(Component.literal("✋ Solo " + (d.ownerName.isEmpty() ? "su dueño" : d.ownerName)
            + " puede romper este monolito.").withStyle(ChatFormatting.RED), true);
        return true;
    }
}
