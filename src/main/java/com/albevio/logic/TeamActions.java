/*
 * Validates and applies team changes a player asks for: creating a team, renaming one, and
 * requesting to join one. Each method normalises the raw name with clean, checks it against
 * TeamRegistry, and only then changes the registry. It returns an error message, or null once the
 * change is made, and callers must show that result to the player.
 */
package com.albevio.logic;

import com.albevio.data.TeamRegistry;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Acciones de equipo con su validación. */
public final class TeamActions {
    private TeamActions() {}

    /**
     * Trims the ends and collapses each run of whitespace into one space, so "  Los   Lobos "
     * becomes "Los Lobos" and names that differ only in spacing compare equal.
     */
    public static String clean(String raw) { return raw.trim().replaceAll("\\s+", " "); }

    /** Crear equipo (sin equipo) o renombrar el tuyo (líder). Devuelve el error o null. */
    public static String rename(MinecraftServer server, UUID owner, String ownerName, String raw) {
        String name = clean(raw);
        String err = TeamRegistry.validate(name);
        // Invalid names are rejected before the registry is read or changed.
        if (err != null) return err;
        TeamRegistry reg = TeamRegistry.get(server);
        TeamRegistry.Team mine = reg.teamOf(owner);
        TeamRegistry.Team existing = reg.byName(name);
        // A player without a team creates a new one led by themselves, unless the name is already
        // taken.
        if (mine == null) {
            if (existing != null) return "Ya existe un equipo llamado \"" + existing.name
                + "\". Usa «Unirse a un equipo» para pedir entrar.";
            reg.create(name, owner, ownerName);
            return null;
        }
        if (!mine.leader.equals(owner)) return "Solo el líder del equipo puede cambiar el nombre.";
        // Matching the player's own team is allowed, so re-saving the current name is not an
        // error.
        if (existing != null && existing != mine) return "Ya existe un equipo con ese nombre.";
        reg.rename(mine, name);
        return null;
    }

    /** Pedir entrar a un equipo existente. Devuelve el error o null si se envió. */
    public static String requestJoin(MinecraftServer server, UUID id, String playerName, String raw) {
        String name = clean(raw);
        TeamRegistry reg = TeamRegistry.get(server);
        // A player can belong to only one team, so members must leave before requesting another.
        if (reg.teamOf(id) != null) return "Ya perteneces a un equipo. Sal de él primero.";
        TeamRegistry.Team t = reg.byName(name);
        if (t == null) return "No existe ningún equipo llamado \"" + name + "\".";
        // A full team refuses requests before one is stored.
        if (t.members.size() >= TeamRegistry.MAX_MEMBERS) return "Ese equipo está lleno.";
        if (t.requests.containsKey(id)) return "Ya has enviado una solicitud a ese equipo.";
        reg.request(t, id, playerName);
        // The request is stored whether or not the leader is online, and the chat notice goes out
        // only if the leader is currently connected.
        ServerPlayer leader = server.getPlayerList().getPlayer(t.leader);
        if (leader != null) leader.displayClientMessage(Component.literal(playerName
            + " quiere unirse a tu equipo \"" + t.name + "\". Revísalo en el menú del monolito → Equipo → Solicitudes.")
            .withStyle(ChatFormatting.AQUA), false);
        return null;
    }
}
