/*
 * Builds a 9x3 chest menu backed by a private 27-slot container whose items act as buttons, not
 * stock. refresh reads the world-wide GDSettings and rewrites every slot: filler glass, one dye
 * per on/off flag in the top row, and buttons for the HUD mode, the sensitivity and the Monolith
 * levels editor. clicked turns a server-side click on one of these slots into a change in
 * GDSettings, marks the settings dirty, pushes any effect clients must see, and redraws. It then
 * resends the whole menu so the client's view matches the server again. The panel stays open only
 * while the viewer keeps permission level 4.
 */
package com.albevio.admin;

import com.albevio.AlbeVio;
import com.albevio.data.GDSettings;
import com.albevio.logic.MonolithSync;
import com.albevio.logic.ThreatManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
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
 * Panel principal de administración: un botón por ajuste de GDSettings,
 * el modo del HUD, la sensibilidad y el editor de niveles del Monolito.
 */
public class AdminMenu extends ChestMenu {

    /** Flag buttons fill the top row, slots 0..8, in this order. */
    private static final String[] FLAGS = {"Hordas", "Sin ciclo día/noche", "Alfas", "Encantamientos",
            "Zombis al sol", "Efectos", "Ignorar creativo", "Corazones de mobs", "Monolitos"};
    /**
     * Indexed by GDSettings.hudMode, which clicked keeps within 0..2.
     */
    private static final String[] HUD_NAMES = {"Auto", "Siempre", "Oculto"};
    /**
     * The three buttons sit in the middle row, 9..17. They must stay out of the flag row 0..8,
     * because clicked tests the flag range first.
     */
    private static final int SLOT_HUD = 11;
    private static final int SLOT_SENS = 13;
    private static final int SLOT_LEVELS = 15;

    /**
     * Holds the button stacks. refresh rebuilds it wholesale, and the player never edits it.
     */
    private final SimpleContainer box;
    private final MinecraftServer server;

    /**
     * The provider lambda captures this server, so each panel reads and writes that server's
     * settings.
     */
    public static void open(ServerPlayer p, MinecraftServer server) {
        p.openMenu(new SimpleMenuProvider(
                (id, inv, pl) -> new AdminMenu(id, inv, server),
                Component.literal("Panel de administración")));
    }

    /**
     * Each open gets a fresh 27-slot box, so the layout always comes from refresh, never from a
     * saved inventory.
     */
    public AdminMenu(int id, Inventory inv, MinecraftServer server) {
        this(id, inv, new SimpleContainer(27), server);
    }

    private AdminMenu(int id, Inventory inv, SimpleContainer box, MinecraftServer server) {
        // Three rows of 9 match the 27 slots. The player's inventory slots follow from menu index
        // 27 on.
        super(MenuType.GENERIC_9x3, id, inv, box, 3);
        this.box = box;
        this.server = server;
        // Filled at construction, so the first view already shows the current settings.
        refresh();
    }

    /**
     * Maps a top-row index to a settings field, in the same order as FLAGS and flip. Any index
     * past 7 reads monolith, for example i = 8.
     */
    private static boolean flag(GDSettings s, int i) {
        return switch (i) {
            case 0 -> s.hordes;
            case 1 -> s.noCycle;
            case 2 -> s.alphas;
            case 3 -> s.enchants;
            case 4 -> s.sunZombies;
            case 5 -> s.effects;
            case 6 -> s.ignoreCreative;
            case 7 -> s.heartScaling;
            default -> s.monolith;
        };
    }

    /**
     * Toggles the same field that flag reads for the same index. The two switches must always
     * change together.
     */
    private static void flip(GDSettings s, int i) {
        switch (i) {
            case 0 -> s.hordes = !s.hordes;
            case 1 -> s.noCycle = !s.noCycle;
            case 2 -> s.alphas = !s.alphas;
            case 3 -> s.enchants = !s.enchants;
            case 4 -> s.sunZombies = !s.sunZombies;
            case 5 -> s.effects = !s.effects;
            case 6 -> s.ignoreCreative = !s.ignoreCreative;
            case 7 -> s.heartScaling = !s.heartScaling;
            default -> s.monolith = !s.monolith;
        }
    }

    /**
     * Rewrites all 27 slots: glass first, then the flags and buttons overwrite their positions.
     * For example, with hordes on, slot 0 shows a lime dye named Hordas in green with "Estado:
     * Activado".
     */
    private void refresh() {
        GDSettings s = GDSettings.get(server);
        for (int i = 0; i < 27; i++) box.setItem(i, MenuUtil.glass());
        for (int i = 0; i < FLAGS.length; i++) {
            boolean on = flag(s, i);
            box.setItem(i, MenuUtil.named(on ? Items.LIME_DYE : Items.RED_DYE, 1, FLAGS[i],
                    on ? ChatFormatting.GREEN : ChatFormatting.RED, List.of(
                            MenuUtil.line("Estado: " + (on ? "Activado" : "Desactivado"), ChatFormatting.GRAY),
                            MenuUtil.line("Clic para cambiar", ChatFormatting.YELLOW))));
        }
        // hudMode picks the label directly. A value outside 0..2 would throw here, and clicked's
        // modulo prevents that.
        box.setItem(SLOT_HUD, MenuUtil.named(Items.COMPASS, 1, "HUD: " + HUD_NAMES[s.hudMode], ChatFormatting.AQUA,
                List.of(MenuUtil.line("Auto / Siempre / Oculto", ChatFormatting.GRAY),
                        MenuUtil.line("Clic para cambiar", ChatFormatting.YELLOW))));
        box.setItem(SLOT_SENS, MenuUtil.named(Items.ENDER_PEARL, 1, "Sensibilidad: " + s.sensName(), ChatFormatting.GOLD,
                List.of(MenuUtil.line("Multiplica la subida de la amenaza", ChatFormatting.GRAY),
                        MenuUtil.line("Clic para cambiar", ChatFormatting.YELLOW))));
        box.setItem(SLOT_LEVELS, MenuUtil.named(AlbeVio.MONOLITH_ITEM.get(), 1, "Niveles del Monolito",
                ChatFormatting.LIGHT_PURPLE, List.of(MenuUtil.line("Rango, daño y materiales", ChatFormatting.GRAY),
                        MenuUtil.line("Clic para abrir", ChatFormatting.YELLOW))));
    }

    @Override
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Only plain or shift clicks by a server player on the panel's own 27 slots change
        // anything. Clicks on the player inventory (index 27 and up), outside the window (negative
        // ids) or of other types fall through to the resend.
        if (player instanceof ServerPlayer sp
                && slotId >= 0 && slotId < 27 && (type == ClickType.PICKUP || type == ClickType.QUICK_MOVE)) {
            // Returns at once: this menu is being replaced, so it skips its own refresh and
            // resend.
            if (slotId == SLOT_LEVELS) { MonolithLevelsMenu.open(sp, server); return; }
            GDSettings s = GDSettings.get(server);
            // Slots 0..8 are the flags. setDirty makes the change saved with the world.
            if (slotId < FLAGS.length) {
                flip(s, slotId);
                s.setDirty();
                // Turning monoliths on or off changes which zones clients should draw.
                if (slotId == FLAGS.length - 1) MonolithSync.sendAll(server);
            } else if (slotId == SLOT_HUD) {
                // Cycles 0 Auto, 1 Siempre, 2 Oculto, then back to 0. syncAll sends the new mode
                // to clients so their HUD changes at once.
                s.hudMode = (s.hudMode + 1) % 3;
                s.setDirty();
                ThreatManager.syncAll(server);
            } else if (slotId == SLOT_SENS) {
                // Cycles sensIdx through 0..2, which sensName and sens read. Nothing is sent to
                // clients for this change.
                s.sensIdx = (s.sensIdx + 1) % 3;
                s.setDirty();
            }
            // Redraws after any change so each button shows its new state.
            refresh();
        }
        // Nothing can be taken or moved: the contents are only resent.
        sendAllDataToRemote();
    }

    /** Shift-click never moves anything out of this panel. */
    @Override public ItemStack quickMoveStack(Player p, int i) { return ItemStack.EMPTY; }
    /**
     * The server checks this while the menu is open, so losing level 4 closes the panel.
     */
    @Override public boolean stillValid(Player p) { return p.hasPermissions(4); }
}
