/*
 * Builds a six-row chest screen for editing one Monolith level's protection radius, damage per
 * second and upgrade material cost, with changes written to the shared MonolithConfig as they
 * happen. The constructor loads the current cost into the material slots, and refresh draws every
 * other slot as filler, buttons or value displays. Clicks are intercepted on the server: material
 * and player-inventory clicks go through normal vanilla handling and then saveMaterials, while
 * button clicks change the config and redraw. The cost is also saved on closing or pressing back.
 */
package com.albevio.admin;

import com.albevio.AlbeVio;
import com.albevio.data.MonolithConfig;
import com.albevio.logic.MonolithSync;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * GUI para configurar un nivel de Monolito (1..5):
 *  - Rango (+/- chunks), daño por segundo (+/-) y los materiales que pide la mejora.
 * Los cambios se guardan al instante; los cambios de rango se envían además a los clientes.
 *
 * Las ranuras de materiales (fila 4, a la derecha de la etiqueta) guardan el coste:
 * si están vacías, no se pide nada. La cantidad de cada ranura es lo que cuesta la
 * mejora para subir a ese nivel.
 */
public class MonolithLevelMenu extends ChestMenu {

    /**
     * Indexes into the 54-slot container, laid out in rows of nine: 10-12 and 14-16 sit in the
     * second row, 27 starts the fourth row, and 28-34 are the seven editable material slots.
     */
    private static final int SLOT_BACK      = 0;
    private static final int SLOT_INFO      = 4;
    private static final int R_MINUS        = 10;
    private static final int R_VALUE        = 11;
    private static final int R_PLUS         = 12;
    private static final int D_MINUS        = 14;
    private static final int D_VALUE        = 15;
    private static final int D_PLUS         = 16;
    private static final int MAT_LABEL      = 27;
    private static final int MAT_FIRST      = 28;
    private static final int MAT_LAST       = 34;

    /**
     * Rebuilt by refresh except for the material slots, whose contents define the level's cost.
     */
    private final SimpleContainer box;
    private final MinecraftServer server;
    private final MonolithConfig cfg;
    private final int level;

    /**
     * The provider builds the menu lazily, so the config is read when the screen actually opens.
     */
    public static void open(ServerPlayer p, MinecraftServer server, int level) {
        p.openMenu(new SimpleMenuProvider(
                (id, inv, pl) -> new MonolithLevelMenu(id, inv, server, level),
                Component.literal("Monolito - Nivel " + level)));
    }

    public MonolithLevelMenu(int id, Inventory inv, MinecraftServer server, int level) {
        // 54 slots is six rows of nine, matching GENERIC_9x6; the player's inventory slots start
        // at menu index 54.
        this(id, inv, new SimpleContainer(54), server, level);
    }

    private MonolithLevelMenu(int id, Inventory inv, SimpleContainer box, MinecraftServer server, int level) {
        super(MenuType.GENERIC_9x6, id, inv, box, 6);
        this.box = box;
        this.server = server;
        // Every read and write in this menu goes through this one config object.
        this.cfg = MonolithConfig.get(server);
        this.level = level;

        // Vacía las ranuras de materiales y carga el coste actual.
        for (int i = MAT_FIRST; i <= MAT_LAST; i++) box.setItem(i, ItemStack.EMPTY);
        // The cursor carries over between requirements, so each one continues where the previous
        // stopped; anything beyond slot 34 is not shown.
        int slot = MAT_FIRST;
        for (MonolithConfig.Req r : cfg.cost(level)) {
            if (slot > MAT_LAST) break;
            // Reparte en varias ranuras las cantidades que superan un stack.
            int left = r.count();
            // A count of 100 of an item that stacks to 64 fills two slots, 64 and then 36.
            int max = r.item().getDefaultMaxStackSize();
            while (left > 0 && slot <= MAT_LAST) {
                int n = Math.min(left, max);
                box.setItem(slot++, new ItemStack(r.item(), n));
                left -= n;
            }
        }
        // Runs after loading, since refresh leaves the material slots untouched.
        refresh();
    }

    private static boolean isMaterial(int slot) { return slot >= MAT_FIRST && slot <= MAT_LAST; }

    private void refresh() {
        // Material slots are skipped so that items placed by the admin survive a redraw after a
        // button press.
        for (int i = 0; i < 54; i++) if (!isMaterial(i)) box.setItem(i, MenuUtil.glass());

        box.setItem(SLOT_BACK, MenuUtil.named(Items.ARROW, 1, "Volver", ChatFormatting.YELLOW,
                List.of(MenuUtil.line("Guarda y vuelve a los niveles", ChatFormatting.GRAY))));
        box.setItem(SLOT_INFO, MenuUtil.named(AlbeVio.MONOLITH_ITEM.get(), level,
                "Monolito - Nivel " + level, ChatFormatting.LIGHT_PURPLE,
                List.of(MenuUtil.line("Los cambios se guardan al instante.", ChatFormatting.GRAY))));

        int r = cfg.radius(level);
        // A radius of 2 chunks gives a 5x5 chunk area, shown as 80x80 blocks.
        int side = 2 * r + 1;
        box.setItem(R_MINUS, MenuUtil.named(Items.RED_STAINED_GLASS_PANE, 1, "Rango  -", ChatFormatting.RED,
                List.of(MenuUtil.line("Clic: -1 chunk  |  Shift+clic: -5", ChatFormatting.GRAY))));
        box.setItem(R_VALUE, MenuUtil.named(Items.COMPASS, 1, "Rango: " + r + " chunk(s)", ChatFormatting.AQUA,
                List.of(
                        MenuUtil.line("Zona protegida: " + side + "x" + side + " chunks", ChatFormatting.GRAY),
                        MenuUtil.line("(" + (side*16) + "x" + (side*16) + " bloques) - máx. 16", ChatFormatting.GRAY))));
        box.setItem(R_PLUS, MenuUtil.named(Items.LIME_STAINED_GLASS_PANE, 1, "Rango  +", ChatFormatting.GREEN,
                List.of(MenuUtil.line("Clic: +1 chunk  |  Shift+clic: +5", ChatFormatting.GRAY))));

        // Damage is in HP per second, and the tooltip halves it to show hearts: 3 HP/s appears as
        // 1.5 hearts.
        float d = cfg.damage(level);
        box.setItem(D_MINUS, MenuUtil.named(Items.RED_STAINED_GLASS_PANE, 1, "Daño  -", ChatFormatting.RED,
                List.of(MenuUtil.line("Clic: -1 HP  |  Shift+clic: -5 HP", ChatFormatting.GRAY))));
        box.setItem(D_VALUE, MenuUtil.named(Items.SKELETON_SKULL, 1, "Daño: " + MenuUtil.fmt(d) + " HP/s",
                ChatFormatting.DARK_PURPLE,
                List.of(
                        MenuUtil.line("= " + MenuUtil.fmt(d / 2f) + " corazón(es) por segundo", ChatFormatting.GRAY),
                        MenuUtil.line("A mobs hostiles dentro de la zona (0 = sin daño)", ChatFormatting.GRAY))));
        box.setItem(D_PLUS, MenuUtil.named(Items.LIME_STAINED_GLASS_PANE, 1, "Daño  +", ChatFormatting.GREEN,
                List.of(MenuUtil.line("Clic: +1 HP  |  Shift+clic: +5 HP", ChatFormatting.GRAY))));

        box.setItem(MAT_LABEL, MenuUtil.named(Items.CHEST, 1, "Materiales para subir a este nivel",
                ChatFormatting.GOLD, List.of(
                        MenuUtil.line("Pon ítems en las ranuras de la derecha:", ChatFormatting.GRAY),
                        MenuUtil.line("la cantidad es el tamaño del stack.", ChatFormatting.GRAY),
                        MenuUtil.line("Ranuras vacías = no se pide nada.", ChatFormatting.GRAY))));
    }

    /** Lee los materiales de las ranuras y los guarda como coste del nivel. */
    private void saveMaterials() {
        // Stacks of the same item are summed, so 64 plus 36 become one requirement of 100, and the
        // insertion order keeps the first slot's order.
        Map<Item, Integer> sum = new LinkedHashMap<>();
        for (int i = MAT_FIRST; i <= MAT_LAST; i++) {
            ItemStack s = box.getItem(i);
            if (!s.isEmpty()) sum.merge(s.getItem(), s.getCount(), Integer::sum);
        }
        List<MonolithConfig.Req> list = new ArrayList<>();
        sum.forEach((item, n) -> list.add(new MonolithConfig.Req(item, n)));
        // If every slot is empty, an empty list is stored, meaning the upgrade asks for nothing.
        cfg.setCost(level, list);
    }

    private void button(int slot, boolean shift) {
        // Shift-click arrives here as QUICK_MOVE and changes the value by 5 instead of 1.
        int step = shift ? 5 : 1;
        switch (slot) {
            case R_MINUS -> cfg.setRadius(level, cfg.radius(level) - step);
            case R_PLUS  -> cfg.setRadius(level, cfg.radius(level) + step);
            case D_MINUS -> cfg.setDamage(level, cfg.damage(level) - step);
            case D_PLUS  -> cfg.setDamage(level, cfg.damage(level) + step);
            // Clicks on the info, value or filler slots return without writing, syncing or
            // redrawing.
            default -> { return; }
        }
        // Only radius changes are pushed to clients; damage changes are only saved.
        if (slot == R_MINUS || slot == R_PLUS) MonolithSync.sendAll(server);
        refresh();
    }

    @Override
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Only the server copy of the menu reacts, so the client does nothing and waits for the
        // resync.
        if (!(player instanceof ServerPlayer sp)) return;
        boolean containerSlot = slotId >= 0 && slotId < 54;

        // This branch also covers clicks outside the window (negative ids) and every
        // player-inventory slot.
        if (!containerSlot || isMaterial(slotId)) {
            // Ranuras de materiales y cualquier acción fuera del contenedor (inventario del jugador).
            if (type == ClickType.PICKUP_ALL || type == ClickType.CLONE) {
                // Collect-all and clone are refused here because they act on slots beyond the
                // clicked one; the resync undoes the client's predicted result.
                sendAllDataToRemote();
                return;
            }
            super.clicked(slotId, button, type, player);
            saveMaterials();          // guarda al instante lo que hay en las ranuras de materiales
            return;
        }

        // Button slots accept only a plain click or shift-click; drags, swaps and throws just
        // resync the view.
        if (type != ClickType.PICKUP && type != ClickType.QUICK_MOVE) {
            sendAllDataToRemote();
            return;
        }
        // The cost is saved before leaving because opening the levels menu replaces this one.
        if (slotId == SLOT_BACK) { saveMaterials(); MonolithLevelsMenu.open(sp, server); return; }
        // The resync after the button press corrects the client, which predicted a normal pickup
        // of the button item.
        button(slotId, type == ClickType.QUICK_MOVE);
        sendAllDataToRemote();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Called by vanilla shift-click handling for material and player slots; button slots never
        // reach it, because clicked handles them first.
        if (index < 0 || index >= this.slots.size()) return ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Material stacks go to the player inventory filling from its end, and player stacks go
        // only into slots 28-34, where the upper bound is exclusive.
        if (isMaterial(index)) {
            // Material -> inventario del jugador.
            if (!this.moveItemStackTo(stack, 54, this.slots.size(), true)) return ItemStack.EMPTY;
        } else if (index >= 54) {
            // Inventario del jugador -> ranuras de material.
            if (!this.moveItemStackTo(stack, MAT_FIRST, MAT_LAST + 1, false)) return ItemStack.EMPTY;
        } else {
            // Botones -> no se mueven.
            return ItemStack.EMPTY;
        }
        // A fully moved stack empties its source slot; a partial move leaves the remainder marked
        // as changed.
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return copy;
    }

    @Override
    public void removed(Player player) {
        // Closing the screen any way, including disconnect, stores whatever is in the material
        // slots at that moment.
        saveMaterials();
        super.removed(player);
    }

    /**
     * Players without permission level 4 get the menu closed on the next validity check.
     */
    @Override public boolean stillValid(Player player) { return player.hasPermissions(4); }
}
