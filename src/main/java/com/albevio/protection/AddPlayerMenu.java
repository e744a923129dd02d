/*
 * Shows online players who are neither the owner nor already listed as heads in a six-row menu,
 * and adds the clicked one as a member before returning to PlayersMenu. The constructor fills
 * `candidates` once, so the head at slot i always stands for `candidates.get(i)`. The list is not
 * rebuilt while the menu is open.
 */
package com.albevio.protection;

import com.albevio.admin.MenuUtil;
import com.albevio.data.MonolithData;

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
 * Elegir un jugador en línea (que no sea el dueño ni esté ya en la lista)
 * para añadirlo a los jugadores permitidos.
 */
public class AddPlayerMenu extends ButtonMenu {
    /**
     * Slot 45 starts the bottom row, just past the 45 head slots 0..44.
     */
    private static final int SLOT_BACK = 45;

    /**
     * Filled once at construction, in the server player-list order; the index is the slot the head
     * is drawn in.
     */
    private final List<ServerPlayer> candidates = new ArrayList<>();

    public static void open(ServerPlayer p, Ctx ctx) {
        p.openMenu(new SimpleMenuProvider(
                (id, inv, pl) -> new AddPlayerMenu(id, inv, ctx), Component.literal("Añadir jugador")));
    }

    private AddPlayerMenu(int id, Inventory inv, Ctx ctx) {
        super(typeFor(6), id, inv, new SimpleContainer(54), 6, ctx);
        MonolithData d = ctx.data();
        fillGlass();
        if (d != null) {
            for (ServerPlayer sp : ctx.level().getServer().getPlayerList().getPlayers()) {
                // Caps the list at 45 so heads never reach slot 45, where the back arrow goes;
                // with 50 eligible players online, only the first 45 appear.
                if (candidates.size() >= 45) break;
                if (d.isOwner(sp.getUUID()) || d.members.containsKey(sp.getUUID())) continue;
                candidates.add(sp);
            }
        }
        for (int i = 0; i < candidates.size(); i++) {
            ServerPlayer sp = candidates.get(i);
            box.setItem(i, MenuUtil.named(head(sp.getUUID(), sp.getGameProfile().getName(), sp.getGameProfile()),
                    sp.getGameProfile().getName(), ChatFormatting.GREEN,
                    List.of(MenuUtil.line("Clic para añadir", ChatFormatting.YELLOW))));
        }
        // Also reached when `ctx.data()` is null, because the loop above is then skipped.
        if (candidates.isEmpty()) {
            box.setItem(22, MenuUtil.named(Items.BARRIER, 1, "No hay jugadores para añadir", ChatFormatting.RED,
                    List.of(MenuUtil.line("Solo aparecen jugadores en línea.", ChatFormatting.GRAY))));
        }
        box.setItem(SLOT_BACK, MenuUtil.named(Items.ARROW, 1, "Volver", ChatFormatting.YELLOW, List.of()));
    }

    @Override
    protected void onButton(int slot, boolean shift, ServerPlayer p) {
        MonolithData d = ctx.data();
        if (d == null) return;
        if (slot == SLOT_BACK) {
            PlayersMenu.open(p, ctx);
            return;
        }
        // Glass slots, the barrier in slot 22 when nobody is listed, and anything past the last
        // head fall through here and do nothing.
        if (slot >= candidates.size()) return;
        ServerPlayer c = candidates.get(slot);
        // Rechecks the member cap and membership at click time, since the data may have changed
        // after the menu opened; PlayersMenu reopens whether or not the player was added.
        if (d.members.size() < MonolithData.MAX_MEMBERS && !d.members.containsKey(c.getUUID())) {
            d.addMember(c.getUUID(), c.getGameProfile().getName());
            ctx.reg().setDirty();
        }
        PlayersMenu.open(p, ctx);
    }
}
