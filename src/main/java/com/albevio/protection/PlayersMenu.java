/*
 * Lists the monolith's members as heads in slots 0..44, in the iteration order of `d.members`.
 * `shown` records which UUID each slot holds. A click opens FlagsMenu for that member; a
 * shift-click removes the member and redraws. Slot 45 goes back to the main menu and slot 49 opens
 * AddPlayerMenu. `refresh` clears and rebuilds both `shown` and the container from current data,
 * so slot indices always match the last drawing.
 */
package com.albevio.protection;

import com.albevio.admin.MenuUtil;
import com.albevio.data.MonolithData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Items;

/**
 * Lista de los jugadores con permisos propios. Clic → sus permisos.
 * Shift+clic → lo quita de la lista.
 */
public class PlayersMenu extends ButtonMenu {
    private static final int SLOT_BACK = 45;
    private static final int SLOT_ADD = 49;

    /**
     * Cleared at the start of each refresh, so removed members never keep a stale slot.
     */
    private final List<UUID> shown = new ArrayList<>(); // slots 0..44

    public static void open(ServerPlayer p, Ctx ctx) {
        p.openMenu(new SimpleMenuProvider(
                (id, inv, pl) -> new PlayersMenu(id, inv, ctx), Component.literal("Jugadores permitidos")));
    }

    private PlayersMenu(int id, Inventory inv, Ctx ctx) {
        super(typeFor(6), id, inv, new SimpleContainer(54), 6, ctx);
        refresh();
    }

    private void refresh() {
        fillGlass();
        shown.clear();
        MonolithData d = ctx.data();
        if (d == null) return;
        int slot = 0;
        for (Map.Entry<UUID, MonolithData.Member> e : d.members.entrySet()) {
            // At most 45 heads are drawn; further members exist in the data but get no slot here.
            if (slot >= 45) break;
            // An online player's live profile is passed to `head` for the skin; offline members
            // get a profile built from the stored UUID and name.
            ServerPlayer online = ctx.level().getServer().getPlayerList().getPlayer(e.getKey());
            shown.add(e.getKey());
            box.setItem(slot++, MenuUtil.named(
                    head(e.getKey(), e.getValue().name, online == null ? null : online.getGameProfile()), e.getValue().name, ChatFormatting.GOLD, List.of(
                    MenuUtil.line(online == null ? "Desconectado" : "En línea",
                            online == null ? ChatFormatting.GRAY : ChatFormatting.GREEN),
                    MenuUtil.line("Clic: configurar permisos", ChatFormatting.YELLOW),
                    MenuUtil.line("Shift+clic: quitar de la lista", ChatFormatting.RED))));
        }
        box.setItem(SLOT_BACK, MenuUtil.named(Items.ARROW, 1, "Volver", ChatFormatting.YELLOW, List.of()));
        box.setItem(SLOT_ADD, MenuUtil.named(Items.LIME_DYE, 1, "Añadir jugador", ChatFormatting.GREEN, List.of(
                MenuUtil.line("Elige entre los jugadores en línea.", ChatFormatting.GRAY),
                MenuUtil.line("Entran con acceso a todo salvo PvP;", ChatFormatting.GRAY),
                MenuUtil.line("luego ajusta sus permisos.", ChatFormatting.GRAY),
                MenuUtil.line(d.members.size() + "/45 jugadores", ChatFormatting.AQUA))));
    }

    @Override
    protected void onButton(int slot, boolean shift, ServerPlayer p) {
        MonolithData d = ctx.data();
        if (d == null) return;
        if (slot == SLOT_BACK) {
            ProtectionMainMenu.open(p, ctx);
            return;
        }
        if (slot == SLOT_ADD) {
            AddPlayerMenu.open(p, ctx);
            return;
        }
        // Glass slots after the last head are ignored; slots 45 and 49 are handled above and can
        // never be head slots.
        if (slot >= shown.size()) return;
        UUID id = shown.get(slot);
        if (shift) {
            // After the removal, `refresh` rebuilds `shown`, so every later head moves one slot
            // back and later clicks follow the new layout.
            d.members.remove(id);
            ctx.reg().setDirty();
            refresh();
        } else {
            FlagsMenu.open(p, ctx, id);
        }
    }
}
