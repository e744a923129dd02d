/*
 * Edits protection flags in a four-row menu: the monolith's general flags when `target` is null,
 * or the per-player overrides of member `target`, limited to flags marked `perPlayer`. Each flag i
 * has an icon at slot 10+i and a status pane at slot 19+i, and a click on either one changes that
 * flag. After every change the registry is marked dirty and `refresh` redraws the whole container
 * from `MonolithData`. Because the menu stays open, ButtonMenu then resends the contents. An
 * override cycles from absent (inherited) to true, then false, then absent again.
 */
package com.albevio.protection;

import com.albevio.admin.MenuUtil;
import com.albevio.data.MonolithData;
import com.albevio.data.ProtectionFlag;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Pantalla de flags. Sin {@code target}: general. Con jugador: configura sus
 * permisos propios, cada flag con tres estados al clicarla:
 * heredado → permitir → denegar → (y vuelta a heredado).
 */
public class FlagsMenu extends ButtonMenu {
    private static final int SLOT_INFO = 4;
    /**
     * Slot 10 is the second column of the second row; the panes sit in the third row, 9 slots
     * further on.
     */
    private static final int FIRST_ICON = 10; // primer icono de flag; los paneles van una fila debajo
    /**
     * Slot 31 lies in the bottom row (27..35) of the 36-slot grid.
     */
    private static final int SLOT_BACK = 31;

    /**
     * Null selects the general flags; otherwise the UUID of the member being edited.
     */
    private final UUID target;
    /**
     * Fixed at construction; its index maps directly to the icon and pane slots.
     */
    private final List<ProtectionFlag> flags = new ArrayList<>();

    public static void open(ServerPlayer p, Ctx ctx, UUID target) {
        MonolithData d = ctx.data();
        String title = "Flags generales";
        // The title names the player only while `target` is still a member; otherwise it keeps the
        // general title.
        if (target != null && d != null && d.members.containsKey(target))
            title = "Permisos de " + d.members.get(target).name;
        p.openMenu(new SimpleMenuProvider(
                (id, inv, pl) -> new FlagsMenu(id, inv, ctx, target), Component.literal(title)));
    }

    private FlagsMenu(int id, Inventory inv, Ctx ctx, UUID target) {
        super(typeFor(4), id, inv, new SimpleContainer(36), 4, ctx);
        this.target = target;
        for (ProtectionFlag f : ProtectionFlag.values())
            if (target == null || f.perPlayer) flags.add(f);
        refresh();
    }

    private static String word(boolean allow) { return allow ? "PERMITIDO" : "DENEGADO"; }

    /**
     * Rebuilds every slot from the current data; if the monolith data is gone, only glass remains.
     */
    private void refresh() {
        fillGlass();
        MonolithData d = ctx.data();
        if (d == null) return;
        // Null either in general mode or when `target` was removed from the list; in the second
        // case the flags render with general values and no info item is set.
        MonolithData.Member member = target == null ? null : d.members.get(target);

        if (target == null) {
            box.setItem(SLOT_INFO, MenuUtil.named(Items.BOOK, 1, "Permisos generales", ChatFormatting.GREEN, List.of(
                    MenuUtil.line("Valen para todos los jugadores que no tengan", ChatFormatting.GRAY),
                    MenuUtil.line("permisos propios. El dueño siempre puede todo.", ChatFormatting.GRAY),
                    MenuUtil.line("Clic en una flag: permitir / denegar", ChatFormatting.YELLOW))));
        } else if (member != null) {
            box.setItem(SLOT_INFO, MenuUtil.named(head(target, member.name, null), member.name, ChatFormatting.GOLD, List.of(
                    MenuUtil.line("Permisos propios de este jugador.", ChatFormatting.GRAY),
                    MenuUtil.line("Clic en una flag: heredar / permitir / denegar", ChatFormatting.YELLOW))));
        }

        for (int i = 0; i < flags.size(); i++) {
            ProtectionFlag f = flags.get(i);
            boolean general = d.generalAllows(f);
            Boolean own = member == null ? null : member.overrides.get(f);
            // An override wins over the general value; for example general allows BREAK but the
            // override is false, so the effective value is false and shows red.
            boolean effective = member == null ? general : (own != null ? own : general);
            String state;
            ChatFormatting color;
            // An inherited flag is grey and shows the general value in lowercase, for example
            // "HEREDADO (permitido)".
            if (member != null && own == null) {
                state = "HEREDADO (" + word(general).toLowerCase() + ")";
                color = ChatFormatting.GRAY;
            } else {
                state = word(effective);
                color = effective ? ChatFormatting.GREEN : ChatFormatting.RED;
            }
            ItemStack icon = new ItemStack(f.icon);
            // oculta los atributos de arma/herramienta en el tooltip del icono
            if (f == ProtectionFlag.BREAK || f == ProtectionFlag.PVP) MenuUtil.hideAttributes(icon);
            box.setItem(FIRST_ICON + i, MenuUtil.named(icon, f.label, color, List.of(
                    MenuUtil.line(f.description, ChatFormatting.GRAY),
                    MenuUtil.line("Estado: " + state, color),
                    MenuUtil.line(member == null ? "Clic: permitir / denegar" : "Clic: heredar / permitir / denegar",
                            ChatFormatting.YELLOW))));
            // panel de color con el estado, justo debajo del icono
            ItemStack pane = new ItemStack(member != null && own == null ? Items.GRAY_STAINED_GLASS_PANE
                    : effective ? Items.LIME_STAINED_GLASS_PANE : Items.RED_STAINED_GLASS_PANE);
            // The pane goes one row below its icon; for i = 2 the icon is at slot 12 and the pane
            // at slot 21.
            box.setItem(FIRST_ICON + 9 + i,
                    MenuUtil.named(pane, state, color, List.of(MenuUtil.line(f.label, ChatFormatting.GRAY))));
        }
        box.setItem(SLOT_BACK, MenuUtil.named(Items.ARROW, 1, "Volver", ChatFormatting.YELLOW, List.of()));
    }

    @Override
    protected void onButton(int slot, boolean shift, ServerPlayer p) {
        MonolithData d = ctx.data();
        if (d == null) return;
        if (slot == SLOT_BACK) {
            if (target == null) ProtectionMainMenu.open(p, ctx);
            else PlayersMenu.open(p, ctx);
            return;
        }
        // slot→flag: tanto el icono como el panel de debajo alternan la misma flag
        int i = slot >= FIRST_ICON + 9 ? slot - FIRST_ICON - 9 : slot - FIRST_ICON;
        // Slot 21 gives 21-19 = 2 and slot 12 gives 12-10 = 2, so both pick flag 2; slot 4 gives
        // -6 and is rejected here, as is any index past the end of the list.
        if (i < 0 || i >= flags.size()) return;
        ProtectionFlag f = flags.get(i);
        if (target == null) {
            // In general mode a click simply flips allow and deny; there is no inherited state.
            d.setGeneral(f, !d.generalAllows(f));
        } else {
            MonolithData.Member m = d.members.get(target);
            if (m == null) { p.closeContainer(); return; } // el jugador ya no está en la lista
            Boolean cur = m.overrides.get(f);
            if (cur == null) m.overrides.put(f, true);        // heredado → permitir
            else if (cur) m.overrides.put(f, false);          // permitir → denegar
            else m.overrides.remove(f);                       // denegar → heredar
        }
        // Reached after any flag change; `refresh` redraws this same menu instead of opening a new
        // one.
        ctx.reg().setDirty();
        refresh();
    }
}
