/*
 * Draws a three-row team hub for the owner of the monolith in ctx, who is not necessarily the
 * player clicking. refresh lays out info, rename, join-or-members, requests and leave buttons
 * depending on whether that owner has a team and leads it. onButton reads the team again on each
 * click. Rename and join close the menu and pass the owner to TeamChatInput to read typed text,
 * members and requests open TeamListMenu, and back returns to ProtectionMainMenu. teamOf and
 * isLeader are shared with TeamListMenu, which uses them to decide what it shows and allows.
 */
package com.albevio.protection;

import com.albevio.admin.MenuUtil;
import com.albevio.data.MonolithData;
import com.albevio.data.TeamRegistry;
import com.albevio.logic.TeamChatInput;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Items;

/**
 * Team management hub for a monolith's owner: naming, joining, members, requests and leaving.
 */
public class TeamMenu extends ButtonMenu {

    /**
     * Positions in the 27-slot grid: 4 is the centre of the top row, 10–16 sit on the middle row,
     * and 18 starts the bottom row.
     */
    private static final int SLOT_INFO = 4;
    private static final int SLOT_NAME = 10;
    private static final int SLOT_MEMBERS = 12;  // or the join request when teamless
    private static final int SLOT_REQUESTS = 14; // leader only
    private static final int SLOT_LEAVE = 16;
    private static final int SLOT_BACK = 18;

    public static void open(ServerPlayer p, Ctx ctx) {
        p.openMenu(new SimpleMenuProvider((id, inv, pl) -> new TeamMenu(id, inv, ctx),
                Component.literal("Nombre y equipo")));
    }

    private TeamMenu(int id, Inventory inv, Ctx ctx) {
        super(typeFor(3), id, inv, new SimpleContainer(27), 3, ctx);
        refresh();
    }

    /** Team this monolith's owner belongs to, or null. */
    static TeamRegistry.Team teamOf(Ctx ctx) {
        // Missing monolith data and an unowned monolith both yield null, so callers treat them as
        // having no team.
        MonolithData d = ctx.data();
        if (d == null || d.owner == null) return null;
        return TeamRegistry.get(ctx.level().getServer()).teamOf(d.owner);
    }

    /**
     * Compares the team leader with the monolith owner, not with the viewing player; false if any
     * piece is null.
     */
    static boolean isLeader(Ctx ctx, TeamRegistry.Team t) {
        MonolithData d = ctx.data();
        return t != null && d != null && d.owner != null && t.leader.equals(d.owner);
    }

    private void refresh() {
        fillGlass();
        MonolithData d = ctx.data();
        // Without monolith data the grid stays all glass, with no buttons at all, not even back.
        if (d == null) return;
        TeamRegistry.Team t = teamOf(ctx);
        boolean leader = isLeader(ctx, t);

        // ---- Info block ----
        if (t == null) {
            box.setItem(SLOT_INFO, MenuUtil.named(Items.BOOK, 1, "Sin equipo", ChatFormatting.GRAY, List.of(
                    MenuUtil.line("Ponle nombre a tu protección para crear un equipo,", ChatFormatting.GRAY),
                    MenuUtil.line("o pide unirte al equipo de otro jugador.", ChatFormatting.GRAY))));
        } else {
            // Falls back to "?" when the leader's UUID is not a key in the members map.
            String leaderName = t.members.getOrDefault(t.leader, "?");
            box.setItem(SLOT_INFO, MenuUtil.named(Items.BOOK, 1, "Equipo: " + t.name, ChatFormatting.GOLD, List.of(
                    MenuUtil.line("Líder: " + leaderName, ChatFormatting.AQUA),
                    MenuUtil.line("Miembros: " + t.members.size() + "/45", ChatFormatting.GRAY),
                    MenuUtil.line("Los miembros acceden a las protecciones de todos.", ChatFormatting.GRAY))));
        }

        // ---- Rename ----
        List<Component> nameLore = new ArrayList<>();
        if (t == null) {
            nameLore.add(MenuUtil.line("Al ponerle nombre se crea un equipo", ChatFormatting.GRAY));
            nameLore.add(MenuUtil.line("con tu protección.", ChatFormatting.GRAY));
        } else {
            nameLore.add(MenuUtil.line("Nombre actual: " + t.name, ChatFormatting.AQUA));
            // Non-leaders still see the click hint below; this menu does not block their click.
            if (!leader) nameLore.add(MenuUtil.line("Solo el líder puede cambiarlo.", ChatFormatting.RED));
        }
        nameLore.add(MenuUtil.line("Clic: escribir el nombre en el chat", ChatFormatting.YELLOW));
        box.setItem(SLOT_NAME, MenuUtil.named(Items.NAME_TAG, 1, "Cambiar nombre", ChatFormatting.LIGHT_PURPLE, nameLore));

        // ---- Join / members ----
        if (t == null) {
            box.setItem(SLOT_MEMBERS, MenuUtil.named(Items.OAK_DOOR, 1, "Unirse a un equipo", ChatFormatting.GREEN, List.of(
                    MenuUtil.line("Escribe en el chat el nombre del equipo.", ChatFormatting.GRAY),
                    MenuUtil.line("Su líder debe aceptar tu solicitud.", ChatFormatting.GRAY),
                    MenuUtil.line("Clic para solicitar", ChatFormatting.YELLOW))));
        } else {
            box.setItem(SLOT_MEMBERS, MenuUtil.named(Items.PLAYER_HEAD, 1, "Miembros", ChatFormatting.GOLD, List.of(
                    MenuUtil.line(t.members.size() + " miembros", ChatFormatting.AQUA),
                    MenuUtil.line(leader ? "Shift+clic en la lista: expulsar" : "Clic para ver", ChatFormatting.YELLOW))));
        }

        // The requests button appears only for the leader; for everyone else slot 14 stays glass
        // and clicks on it are also ignored.
        if (t != null && leader) {
            box.setItem(SLOT_REQUESTS, MenuUtil.named(Items.WRITABLE_BOOK, 1, "Solicitudes", ChatFormatting.GREEN, List.of(
                    MenuUtil.line("Pendientes: " + t.requests.size(), ChatFormatting.AQUA),
                    MenuUtil.line("Clic para revisar", ChatFormatting.YELLOW))));
        }
        if (t != null) {
            box.setItem(SLOT_LEAVE, MenuUtil.named(Items.RED_DYE, 1, "Salir del equipo", ChatFormatting.RED, List.of(
                    MenuUtil.line(leader ? "Si eres el líder, pasa al siguiente miembro." : "Tu protección deja de compartirse.", ChatFormatting.GRAY),
                    MenuUtil.line("Clic para salir", ChatFormatting.YELLOW))));
        }
        box.setItem(SLOT_BACK, MenuUtil.named(Items.ARROW, 1, "Volver", ChatFormatting.YELLOW, List.of()));
    }

    @Override
    protected void onButton(int slot, boolean shift, ServerPlayer p) {
        MonolithData d = ctx.data();
        if (d == null) return;
        TeamRegistry.Team t = teamOf(ctx);
        switch (slot) {
            case SLOT_NAME -> {
                // Both chat modes are keyed by the owner's UUID and name, so an unowned monolith
                // cannot start them.
                if (d.owner == null) {
                    p.displayClientMessage(Component.literal("Este monolito aún no tiene dueño.")
                            .withStyle(ChatFormatting.RED), true);
                    return;
                }
                // Closes the menu before waiting so the player can type the name in chat.
                p.closeContainer();
                TeamChatInput.await(p, TeamChatInput.Mode.RENAME, ctx, d.owner, d.ownerName);
            }
            case SLOT_MEMBERS -> {
                if (t == null) {
                    // On an unowned monolith the join click is silently ignored, unlike rename,
                    // which shows a message.
                    if (d.owner == null) return;
                    p.closeContainer();
                    TeamChatInput.await(p, TeamChatInput.Mode.JOIN, ctx, d.owner, d.ownerName);
                } else {
                    TeamListMenu.open(p, ctx, TeamListMenu.Mode.MEMBERS);
                }
            }
            case SLOT_REQUESTS -> {
                // Leadership is checked again so a menu opened earlier cannot open the requests
                // list after the owner has lost the lead.
                if (t != null && isLeader(ctx, t)) TeamListMenu.open(p, ctx, TeamListMenu.Mode.REQUESTS);
            }
            case SLOT_LEAVE -> {
                if (t != null) {
                    // Removes the monolith owner from the team, not necessarily the player p who
                    // clicked.
                    TeamRegistry.get(ctx.level().getServer()).leave(d.owner);
                    p.displayClientMessage(Component.literal("Has salido del equipo \"" + t.name + "\".")
                            .withStyle(ChatFormatting.YELLOW), false);
                    // Redraws in place; fillGlass resets every slot, so the team-only buttons
                    // disappear now that the owner has no team.
                    refresh();
                }
            }
            // Back does not depend on monolith ownership or team state; it only needs the data
            // null check above.
            case SLOT_BACK -> ProtectionMainMenu.open(p, ctx);
            default -> {}
        }
    }
}
