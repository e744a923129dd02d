/*
 * Drives the team screen the way a player would. owner() gives each player a monolith and opens
 * its team menu. A click on a slot picks an action, and the chat line typed right after supplies
 * that action's text. The tests then read chat replies, slot names and the TeamRegistry to check
 * naming, join requests, accept, deny, expel, cancel, leave, the member limit and the leadership
 * hand-over.
 */
package com.albevio;

import static org.junit.jupiter.api.Assertions.*;

import com.albevio.data.TeamRegistry;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TeamTest extends HostTest {
    // Logs in a player owning a monolith at (x, 64, 0) and opens its team menu.
    ServerPlayer owner(String name, int x) {
        ServerPlayer p = login(name, 0);
        p.moveTo(x + 0.5, 64, 0.5, 0, 0);
        BlockPos floor = new BlockPos(x, 63, 0);
        overworld().setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        useOn(p, floor, new ItemStack(AlbeVio.MONOLITH_ITEM.get()));
        useOn(p, floor.above(), ItemStack.EMPTY);
        click(p, 22);
        return p;
    }

    void say(ServerPlayer p, int slot, String text) {
        // The click chooses what the next chat line means; ticks(1) lets the server act on it
        // before replies are read.
        click(p, slot);
        server.getPlayerList().chat(p, text);
        ticks(1);
    }

    static String slot(ServerPlayer p, int i) {
        return p.containerMenu.slots.get(i).getItem().getHoverName().getString();
    }

    TeamRegistry reg() {
        return TeamRegistry.get(server);
    }

    /**
     * A random id named x is requested and accepted straight through the registry, filling a team
     * without a logged-in player.
     */
    void fake(TeamRegistry.Team t) {
        UUID id = UUID.randomUUID();
        reg().request(t, id, "x");
        reg().accept(t, id);
    }

    @Test // job 15: name, join request, accept, expel, deny, cancelar, leave
    void teamFlow() {
        ServerPlayer l = owner("Lia", 0), j = owner("Juan", 32);
        // Outer spaces are trimmed and the inner run collapsed, giving "Los Lobos"; the line is
        // not broadcast as Lia's chat.
        say(l, 10, "  Los   Lobos ");
        assertTrue(told(l).contains("Nombre guardado: \"Los Lobos\"."));
        assertEquals("Equipo: Los Lobos", slot(l, 4));
        assertFalse(told(j).contains("<Lia>"));
        // Lower-case "los lobos" still finds the team.
        say(j, 12, "los lobos");
        assertTrue(told(j).contains("Solicitud enviada."));
        assertTrue(told(l).contains("Juan quiere unirse a tu equipo \"Los Lobos\""));
        click(l, 14);
        assertEquals("Juan", slot(l, 0));
        click(l, 0);
        assertTrue(told(j).contains("¡Te aceptaron en el equipo \"Los Lobos\"!"));
        assertTrue(reg().sameTeam(l.getUUID(), j.getUUID()));
        click(l, 45);
        click(l, 12);
        // On the members list, a shift-click on slot 1 expels Juan.
        shiftClick(l, 1);
        assertTrue(told(j).contains("Has sido expulsado del equipo \"Los Lobos\"."));
        assertNull(reg().teamOf(j.getUUID()));
        say(j, 12, "Los Lobos");
        click(l, 45);
        click(l, 14);
        // On the requests list a shift-click denies, where a plain click accepts.
        shiftClick(l, 0);
        assertTrue(told(j).contains("Tu solicitud para el equipo \"Los Lobos\" fue rechazada."));
        // CANCELAR, trimmed and in any case, aborts the input instead of naming a team, so no
        // request is left.
        say(j, 12, " CANCELAR ");
        assertTrue(told(j).endsWith("Cancelado."));
        assertTrue(reg().byName("Los Lobos").requests.isEmpty());
        say(j, 12, "Los Lobos");
        click(l, 45);
        click(l, 14);
        click(l, 0);
        click(j, 16);
        assertTrue(told(j).contains("Has salido del equipo \"Los Lobos\"."));
        assertEquals("Sin equipo", slot(j, 4));
        assertEquals(1, reg().byName("Los Lobos").members.size());
    }

    @Test // names: length, characters, taken names (any case), renames by the leader only
    void teamNames() {
        ServerPlayer l = owner("Lia", 0), j = owner("Juan", 32);
        say(l, 10, "ab");
        say(l, 10, "x".repeat(21));
        // Three pieces mean the length message came for both "ab" (2 characters) and the
        // 21-character name.
        assertEquals(3, told(l).split("entre 3 y 20 caracteres").length);
        say(l, 10, "a$b");
        assertTrue(told(l).contains("Solo se permiten letras, números, espacios, _ y -."));
        assertEquals("Sin equipo", slot(l, 4));
        say(l, 10, "Lobos");
        say(j, 10, "LOBOS");
        assertTrue(told(j).contains("Ya existe un equipo llamado \"Lobos\"."));
        say(l, 10, "Osos");
        assertEquals("Equipo: Osos", slot(l, 4));
        say(j, 10, "lobos");
        assertTrue(told(j).endsWith("Nombre guardado: \"lobos\"."));
        say(l, 10, "LOBOS");
        assertTrue(told(l).endsWith("Ya existe un equipo con ese nombre."));
        // Another team's name is refused in any case, but Lia may change the case of her own
        // team's name.
        say(l, 10, "osos");
        assertEquals("Equipo: osos", slot(l, 4));
        // Juan leaves his own team and joins Osos, so as a plain member he may not rename it.
        click(j, 16);
        say(j, 12, "Osos");
        click(l, 14);
        click(l, 0);
        say(j, 10, "Tigres");
        assertTrue(told(j).endsWith("Solo el líder del equipo puede cambiar el nombre."));
    }

    @Test // requests: unknown or repeated; accept refuses a player already in a team or a full team; hand-over
    void requestsAcceptLimitsAndHandOver() {
        ServerPlayer l = owner("Lia", 0), j = owner("Juan", 32), k = owner("Kim", 64);
        say(l, 10, "Lobos");
        say(k, 10, "Osos");
        say(j, 12, "Nadie");
        assertTrue(told(j).contains("No existe ningún equipo llamado \"Nadie\"."));
        say(j, 12, "Lobos");
        say(j, 12, "Lobos");
        assertTrue(told(j).contains("Ya has enviado una solicitud a ese equipo."));
        say(j, 12, "Osos");
        click(l, 14);
        click(k, 14);
        click(k, 0);
        click(l, 0);
        // Juan already belongs to Osos, so Lia's accept fails, and slot 22 shows his request is
        // gone from her list.
        assertTrue(told(l).contains("No se pudo aceptar"));
        assertEquals("No hay nada que mostrar", slot(l, 22));
        TeamRegistry.Team osos = reg().byName("Osos");
        // 42 fake members bring Osos to 44 with Kim and Juan.
        for (int i = 0; i < 42; i++) fake(osos);
        click(l, 45);
        click(l, 16);
        // Lia was Lobos' only member, so leaving deletes the team.
        assertNull(reg().byName("Lobos"));
        say(l, 12, "Osos");
        // The 45th member: from here Kim's accept and Lia's new request both fail as full.
        fake(osos);
        click(k, 45);
        click(k, 14);
        click(k, 0);
        assertTrue(told(k).endsWith("No se pudo aceptar (ya tiene equipo o el equipo está lleno)."));
        say(l, 12, "Osos");
        assertTrue(told(l).endsWith("Ese equipo está lleno."));
        click(k, 45);
        click(k, 16);
        // Kim, the leader, leaves: leadership passes to Juan and 44 members remain.
        assertEquals(j.getUUID(), osos.leader);
        assertEquals(44, osos.members.size());
    }
}
