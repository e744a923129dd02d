/*
 * Shows a three-row chest screen listing each Monolith level as an icon whose tooltip summarises
 * its radius, damage and upgrade cost, read from MonolithConfig. Clicking a level opens that
 * level's editor, and the back arrow returns to the admin menu; every other click only resyncs the
 * client.
 */
package com.albevio.admin;

import com.albevio.AlbeVio;
import com.albevio.data.MonolithConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Panel central del ajuste del Monolito: una fila con un botón por nivel (1..5).
 * Clic en un nivel abre su configuración (rango, daño y materiales).
 */
public class MonolithLevelsMenu extends ChestMenu {

    /**
     * Slot 18 is the first slot of the bottom row.
     */
    private static final int SLOT_BACK  = 18;
    /**
     * Level n goes in slot 10 + n, so levels 1 to 5 occupy slots 11 to 15.
     */
    private static final int FIRST_LEVEL_SLOT = 11;   // niveles 1..5 centrados en la fila central

    private final SimpleContainer box;
    private final MinecraftServer server;

    public static void open(ServerPlayer p, MinecraftServer server) {
        p.openMenu(new SimpleMenuProvider(
                (id, inv, pl) -> new MonolithLevelsMenu(id, inv, server),
                Component.literal("Monolitos - Selecciona un nivel")));
    }

    public MonolithLevelsMenu(int id, Inventory inv, MinecraftServer server) {
        this(id, inv, new SimpleContainer(27), server);
    }

    private MonolithLevelsMenu(int id, Inventory inv, SimpleContainer box, MinecraftServer server) {
        super(MenuType.GENERIC_9x3, id, inv, box, 3);
        this.box = box;
        this.server = server;
        refresh();
    }

    private void refresh() {
        // The config is fetched on each refresh, so the icons show values as they stand when the
        // menu is opened.
        MonolithConfig cfg = MonolithConfig.get(server);
        for (int i = 0; i < 27; i++) box.setItem(i, MenuUtil.glass());

        for (int lvl = 1; lvl <= MonolithConfig.LEVELS; lvl++) {
            int r = cfg.radius(lvl);
            // A radius of 3 chunks is described as a 7x7 chunk area.
            int side = 2 * r + 1;
            List<Component> lore = new ArrayList<>();
            lore.add(MenuUtil.line("Rango: " + r + " chunk(s) alrededor (" + side + "x" + side + " chunks)", ChatFormatting.AQUA));
            lore.add(MenuUtil.line("Daño a hostiles: " + MenuUtil.fmt(cfg.damage(lvl)) + " HP/s ("
                    + MenuUtil.fmt(cfg.damage(lvl) / 2f) + " ♥)", ChatFormatting.DARK_PURPLE));
            lore.add(MenuUtil.line("Materiales para subir a este nivel:", ChatFormatting.GRAY));
            List<MonolithConfig.Req> cost = cfg.cost(lvl);
            // An empty cost list is shown as a free upgrade.
            if (cost.isEmpty()) lore.add(MenuUtil.line("  (ninguno: mejora gratis)", ChatFormatting.GREEN));
            for (MonolithConfig.Req req : cost) {
                lore.add(Component.literal("  " + req.count() + "x ").append(req.item().getDescription())
                        .withStyle(Style.EMPTY.withItalic(false).withColor(ChatFormatting.WHITE)));
            }
            lore.add(MenuUtil.line("Clic para configurar", ChatFormatting.YELLOW));
            // The icon's stack size equals the level number, so level 3 shows a stack of three.
            box.setItem(FIRST_LEVEL_SLOT + (lvl - 1), MenuUtil.named(AlbeVio.MONOLITH_ITEM.get(), lvl,
                    "Nivel " + lvl, ChatFormatting.LIGHT_PURPLE, lore));
        }

        box.setItem(SLOT_BACK, MenuUtil.named(Items.ARROW, 1, "Volver", ChatFormatting.YELLOW,
                List.of(MenuUtil.line("Regresa al panel principal", ChatFormatting.GRAY))));
    }

    @Override
    public void clicked(int slotId, int button, ClickType type, Player player) {
        if (player instanceof ServerPlayer sp
                && slotId >= 0 && slotId < 27 && (type == ClickType.PICKUP || type == ClickType.QUICK_MOVE)) {
            if (slotId == SLOT_BACK) { AdminMenu.open(sp, server); return; }
            // Slot 13 gives level 3; slots outside the level row give numbers the range check
            // rejects, so they fall through to the resync.
            int lvl = slotId - FIRST_LEVEL_SLOT + 1;
            if (lvl >= 1 && lvl <= MonolithConfig.LEVELS) { MonolithLevelMenu.open(sp, server, lvl); return; }
        }
        // Resyncing undoes any pickup the client predicted, so the display items stay in place.
        sendAllDataToRemote();
    }

    /**
     * Shift-click never moves anything out of this menu or into it.
     */
    @Override public ItemStack quickMoveStack(Player p, int i) { return ItemStack.EMPTY; }
    /**
     * Players without permission level 4 get the menu closed on the next validity check.
     */
    @Override public boolean stillValid(Player p) { return p.hasPermissions(4); }
}
