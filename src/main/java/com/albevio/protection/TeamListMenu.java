/*
 * Builds a six-row chest menu that lists either a team's members or its pending join requests as
 * player heads in slots 0–44, with a back arrow in slot 45. The team is looked up again from the
 * monolith owner in ctx on every refresh and every click. The shown list records which UUID sits
 * in each slot, so onButton can map a clicked slot back to a player. Leader-only actions (kick,
 * accept, deny) go through TeamRegistry, message the target if they are online, and then rebuild
 * the grid.
 */
package com.albevio.protection;

import com.albevio.admin.MenuUtil;
import com.albevio.data.TeamRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Items;

/** List of team members or pending join requests (team leader management). */
public class TeamListMenu extends ButtonMenu {

    /**
     * Chooses which of the team's two maps is listed and which click actions apply to its entries.
     */
    public enum Mode { MEMBERS, REQUESTS }

    private static final int SLOT_BACK = 45;
    private final Mode mode;
    /**
     * UUID for each filled slot, indexed by slot number in placement order; refresh rebuilds it
     * and onButton reads it.
     */
    private final List<UUID> shown = new ArrayList<>();

    public static void open(ServerPlayer p, Ctx ctx, Mode mode) {
        p.openMenu(new SimpleMenuProvider((id, inv, pl) -> new TeamListMenu(id, inv, ctx, mode),
                Component.literal(mode == Mode.MEMBERS ? "Miembros del equipo" : "Solicitudes de ingreso")));
    }

    private TeamListMenu(int id, Inventory inv, Ctx ctx, Mode mode) {
        // Six rows of nine give 54 slots; the bottom row (45–53) holds the back button and glass
        // filler.
        super(typeFor(6), id, inv, new SimpleContainer(54), 6, ctx);
        this.mode = mode;
        refresh();
    }

    private void refresh() {
        fillGlass();
        // Cleared before refilling so that list index N always matches the head drawn in slot N.
        shown.clear();
        TeamRegistry.Team t = TeamMenu.teamOf(ctx);
        if (t != null) {
            boolean leader = TeamMenu.isLeader(ctx, t);
            // Both maps are keyed by player UUID, and the String value is used as the display name
            // on the head.
            Map<UUID, String> src = mode == Mode.MEMBERS ? t.members : t.requests;
            int slot = 0;
            for (Map.Entry<UUID, String> e : src.entrySet()) {
                // Stops at 45 entries so the list never reaches the bottom row; entries past that
                // are neither drawn nor clickable.
                if (slot >= 45) break;
                // Null when the player is offline; this picks the status line and whether a game
                // profile is passed to head.
                ServerPlayer online = ctx.level().getServer().getPlayerList().getPlayer(e.getKey());
                shown.add(e.getKey());
                List<Component> lore = new ArrayList<>();
                lore.add(MenuUtil.line(online == null ? "Desconectado" : "En línea",
                        online == null ? ChatFormatting.GRAY : ChatFormatting.GREEN));
                if (mode == Mode.MEMBERS) {
                    // The leader gets no kick hint because onButton refuses to kick the leader.
                    if (e.getKey().equals(t.leader)) lore.add(MenuUtil.line("Líder del equipo", ChatFormatting.AQUA));
                    else if (leader) lore.add(MenuUtil.line("Shift+clic: expulsar", ChatFormatting.RED));
                } else if (leader) {
                    lore.add(MenuUtil.line("Clic: aceptar", ChatFormatting.GREEN));
                    lore.add(MenuUtil.line("Shift+clic: rechazar", ChatFormatting.RED));
                }
                box.setItem(slot++, MenuUtil.named(head(e.getKey(), e.getValue(),
                        online == null ? null : online.getGameProfile()),
                        e.getValue(), ChatFormatting.GOLD, lore));
            }
        }
        // A barrier in the centre slot 22 stands in when there is no team or the chosen map is
        // empty.
        if (shown.isEmpty())
            box.setItem(22, MenuUtil.named(Items.BARRIER, 1, "No hay nada que mostrar", ChatFormatting.RED, List.of()));
        box.setItem(SLOT_BACK, MenuUtil.named(Items.ARROW, 1, "Volver", ChatFormatting.YELLOW, List.of()));
    }

    /**
     * Only online players receive the message; an offline target gets nothing and no error is
     * raised.
     */
    private static void tell(MinecraftServer server, UUID id, String text, ChatFormatting color) {
        ServerPlayer sp = server.getPlayerList().getPlayer(id);
        if (sp != null) sp.displayClientMessage(Component.literal(text).withStyle(color), false);
    }

    @Override
    protected void onButton(int slot, boolean shift, ServerPlayer p) {
        if (slot == SLOT_BACK) { TeamMenu.open(p, ctx); return; }
        // Clicks past the last filled entry are ignored, e.g. with 3 entries a click on slot 5
        // does nothing.
        if (slot >= shown.size()) return;
        TeamRegistry.Team t = TeamMenu.teamOf(ctx);
        // Leadership is checked again at click time, so non-leaders can browse the list but their
        // clicks change nothing.
        if (t == null || !TeamMenu.isLeader(ctx, t)) return;
        UUID target = shown.get(slot);
        MinecraftServer server = ctx.level().getServer();
        TeamRegistry reg = TeamRegistry.get(server);
        if (mode == Mode.MEMBERS) {
            // A plain click on a member does nothing; only shift-click kicks, and never the
            // leader.
            if (shift && !target.equals(t.leader)) {
                reg.leave(target);
                tell(server, target, "Has sido expulsado del equipo \"" + t.name + "\".", ChatFormatting.RED);
            }
        } else {
            if (shift) {
                reg.denyRequest(t, target);
                tell(server, target, "Tu solicitud para el equipo \"" + t.name + "\" fue rechazada.", ChatFormatting.RED);
            } else if (reg.accept(t, target)) {
                tell(server, target, "¡Te aceptaron en el equipo \"" + t.name
                        + "\"! Ya compartes protecciones con sus miembros.", ChatFormatting.GREEN);
            } else {
                p.displayClientMessage(Component.literal("No se pudo aceptar (ya tiene equipo o el equipo está lleno).")
                        .withStyle(ChatFormatting.RED), true);
            }
        }
        // Redraws after any action so the heads and the shown indices match the updated registry.
        refresh();
    }
}
