/*
 * Serves as the three-row hub for one monolith and links to the other protection menus. `refresh`
 * reads `MonolithData`, the server's `MonolithConfig` and the owner's team to draw a header, an
 * upgrade star, summaries of flags and members, a border button and a team button. The star checks
 * the viewer's own inventory against the next level's cost. `onButton` either tries the upgrade
 * and redraws in place, opens FlagsMenu, PlayersMenu or TeamMenu, or shows the border and closes.
 * The viewer is passed in because the material check depends on who is looking.
 */
package com.albevio.protection;

import com.albevio.AlbeVio;
import com.albevio.admin.MenuUtil;
import com.albevio.data.MonolithConfig;
import com.albevio.data.MonolithData;
import com.albevio.data.MonolithRegistry;
import com.albevio.data.ProtectionFlag;
import com.albevio.data.TeamRegistry;
import com.albevio.logic.MonolithEvents;
import com.albevio.logic.MonolithUpgrade;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

/**
 * Menú 27 slots: cabecera, mejora de nivel, flags generales, jugadores,
 * ver borde y equipo.
 */
public class ProtectionMainMenu extends ButtonMenu {
    /**
     * Layout in the 27-slot grid: header at the top centre, level, flags, players and border in
     * the second row at columns 2, 4, 6 and 8, team at the bottom centre and close in the
     * bottom-right corner.
     */
    private static final int SLOT_INFO = 4;
    private static final int SLOT_LEVEL = 10;
    private static final int SLOT_FLAGS = 12;
    private static final int SLOT_PLAYERS = 14;
    private static final int SLOT_BORDER = 16;
    private static final int SLOT_TEAM = 22;
    private static final int SLOT_CLOSE = 26;

    public static void open(ServerPlayer p, Ctx ctx) {
        p.openMenu(new SimpleMenuProvider(
                (id, inv, pl) -> new ProtectionMainMenu(id, inv, ctx), Component.literal("Monolito - Protección")));
    }

    private ProtectionMainMenu(int id, Inventory inv, Ctx ctx) {
        super(typeFor(3), id, inv, new SimpleContainer(27), 3, ctx);
        // The inventory's owner is the viewer whose materials and creative mode the upgrade lore
        // reflects.
        refresh(inv.player);
    }

    private static Component plain(String text, ChatFormatting color) {
        return MenuUtil.line(text, color);
    }

    /**
     * Rebuilds every slot; if the monolith data is missing, only glass is shown.
     */
    private void refresh(Player viewer) {
        fillGlass();
        MonolithData d = ctx.data();
        if (d == null) return;
        // The config is read again on each refresh, so radius, damage and cost come from its
        // current values.
        MonolithConfig cfg = MonolithConfig.get(ctx.level().getServer());
        int lvl = d.level;
        int r = cfg.radius(lvl);
        // The zone side in chunks is 2r+1, centred on the monolith's chunk; radius 2 gives 5x5
        // chunks.
        int side = 2 * r + 1;
        // An ownerless monolith has no team, so the text falls back to "sin equipo".
        TeamRegistry.Team team = d.owner == null ? null : TeamRegistry.get(ctx.level().getServer()).teamOf(d.owner);
        String teamName = team == null ? "sin equipo" : team.name;

        // info
        box.setItem(SLOT_INFO, MenuUtil.named(AlbeVio.MONOLITH_ITEM.get(), Math.max(1, lvl),
                "Monolito de " + (d.ownerName.isEmpty() ? "?" : d.ownerName), ChatFormatting.LIGHT_PURPLE, List.of(
                plain("Equipo: " + teamName, ChatFormatting.GOLD),
                plain("Nivel " + lvl + "/5", ChatFormatting.AQUA),
                plain("Zona: " + side + "x" + side + " chunks", ChatFormatting.GRAY),
                plain("Posición: " + ctx.pos().toShortString(), ChatFormatting.GRAY))));

        // mejora
        List<Component> lore = new ArrayList<>();
        // At maximum level no next-level preview or cost is listed.
        if (lvl >= MonolithRegistry.MAX_LEVEL) {
            lore.add(plain("Ya está al nivel máximo.", ChatFormatting.GOLD));
            box.setItem(SLOT_LEVEL, MenuUtil.named(Items.NETHER_STAR, 1, "Nivel " + lvl + "/5", ChatFormatting.GOLD, lore));
        } else {
            int next = lvl + 1;
            int nr = cfg.radius(next);
            lore.add(plain("Zona actual: " + side + "x" + side + " chunks", ChatFormatting.GRAY));
            lore.add(plain("Siguiente nivel: " + (2 * nr + 1) + "x" + (2 * nr + 1) + " chunks, daño "
                    + MenuUtil.fmt(cfg.damage(next)) + " HP/s", ChatFormatting.AQUA));
            lore.add(plain("Materiales (en tu inventario):", ChatFormatting.GRAY));
            // In creative mode every material counts as present, so the star always reads "Clic
            // para mejorar".
            boolean creative = viewer.getAbilities().instabuild;
            boolean ok = true;
            for (MonolithConfig.Req req : cfg.cost(next)) {
                // `ok` stays true only if every requirement is met; needing 8 of an item with 5 in
                // the inventory marks a cross and flips `ok` to false.
                boolean have = creative || MonolithUpgrade.count(viewer, req.item()) >= req.count();
                ok &= have;
                lore.add(Component.literal("  " + (have ? "✔ " : "✘ ") + req.count() + "x ")
                        .append(req.item().getDescription())
                        .withStyle(Style.EMPTY.withItalic(false)
                                .withColor(have ? ChatFormatting.GREEN : ChatFormatting.RED)));
            }
            // An empty cost list leaves `ok` true and shows "(ninguno)".
            if (cfg.cost(next).isEmpty()) lore.add(plain("  (ninguno)", ChatFormatting.GREEN));
            // This only labels the button; whether the upgrade happens is decided by `tryUpgrade`
            // on the click.
            lore.add(plain(ok ? "Clic para mejorar" : "Te faltan materiales",
                    ok ? ChatFormatting.YELLOW : ChatFormatting.RED));
            box.setItem(SLOT_LEVEL, MenuUtil.named(Items.NETHER_STAR, 1, "Nivel " + lvl + "/5  ->  mejorar",
                    ChatFormatting.LIGHT_PURPLE, lore));
        }

        // flags generales
        int allowed = 0, total = 0;
        // Counts every flag, including those that cannot be set per player.
        for (ProtectionFlag f : ProtectionFlag.values()) { total++; if (d.generalAllows(f)) allowed++; }
        box.setItem(SLOT_FLAGS, MenuUtil.named(Items.WHITE_BANNER, 1, "Flags (permisos generales)", ChatFormatting.GREEN, List.of(
                plain("Qué pueden hacer los jugadores que no tienen", ChatFormatting.GRAY),
                plain("permisos propios dentro de la zona.", ChatFormatting.GRAY),
                plain(allowed + " permitidas / " + (total - allowed) + " denegadas", ChatFormatting.AQUA),
                plain("Clic para configurar", ChatFormatting.YELLOW))));

        // jugadores
        box.setItem(SLOT_PLAYERS, MenuUtil.named(Items.PLAYER_HEAD, 1, "Jugadores permitidos", ChatFormatting.GOLD, List.of(
                plain("Jugadores con permisos propios: " + d.members.size(), ChatFormatting.AQUA),
                plain("Añade jugadores y ajusta sus permisos uno a uno.", ChatFormatting.GRAY),
                plain("Clic para abrir", ChatFormatting.YELLOW))));

        // borde
        box.setItem(SLOT_BORDER, MenuUtil.named(Items.COMPASS, 1, "Mostrar límite de la zona", ChatFormatting.AQUA, List.of(
                plain("Dibuja el contorno de la zona protegida", ChatFormatting.GRAY),
                plain("durante 15 segundos.", ChatFormatting.GRAY),
                plain("Clic para mostrar", ChatFormatting.YELLOW))));

        // equipo
        box.setItem(SLOT_TEAM, MenuUtil.named(Items.NAME_TAG, 1, "Nombre y equipo", ChatFormatting.LIGHT_PURPLE, List.of(
                plain("Equipo: " + teamName, ChatFormatting.AQUA),
                plain("Ponle nombre a tu protección, crea un equipo", ChatFormatting.GRAY),
                plain("o únete a otro para compartir protecciones.", ChatFormatting.GRAY),
                plain("Clic para abrir", ChatFormatting.YELLOW))));

        box.setItem(SLOT_CLOSE, MenuUtil.named(Items.BARRIER, 1, "Cerrar", ChatFormatting.RED, List.of()));
    }

    @Override
    protected void onButton(int slot, boolean shift, ServerPlayer p) {
        MonolithData d = ctx.data();
        if (d == null) return;
        switch (slot) {
            case SLOT_LEVEL -> {
                // The star is always clickable, including at maximum level; the outcome is left to
                // `tryUpgrade`.
                MonolithUpgrade.tryUpgrade(p, ctx.level(), ctx.pos());
                // The redraw uses the clicker, so the lore shows the new level and the clicker's
                // remaining materials while the menu stays open.
                refresh(p);
            }
            case SLOT_FLAGS -> FlagsMenu.open(p, ctx, null);
            case SLOT_PLAYERS -> PlayersMenu.open(p, ctx);
            case SLOT_BORDER -> {
                // The border is drawn for the current level and config; the menu then closes so
                // the outline can be seen.
                MonolithEvents.showBorder(p, ctx.level(), ctx.pos(), d.level, MonolithConfig.get(ctx.level().getServer()));
                p.closeContainer();
            }
            case SLOT_TEAM -> TeamMenu.open(p, ctx);
            case SLOT_CLOSE -> p.closeContainer();
            // The header, glass and any other slot do nothing.
            default -> {
            }
        }
    }

}
