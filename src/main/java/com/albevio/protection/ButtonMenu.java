package com.albevio.protection;

import com.albevio.admin.MenuUtil;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;

/**
 * Base de los menús de botones. Los clics (normal o shift) en los slots del
 * menú se pasan a {@link #onButton}; los items nunca se pueden sacar.
 */
abstract class ButtonMenu extends ChestMenu {
    protected final SimpleContainer box;
    protected final Ctx ctx;
    /**
     * Counts only the menu's own slots. Slot ids from size upward belong to the player's
     * inventory.
     */
    private final int size;

    protected ButtonMenu(MenuType<?> type, int id, Inventory inv, SimpleContainer box, int rows, Ctx ctx) {
        super(type, id, inv, box, rows);
        this.box = box;
        this.ctx = ctx;
        this.size = rows * 9;
    }

    /**
     * Only 3, 4 and 6 rows have a type. Any other value gets 9x6, so rows passed to the
     * constructor must match.
     */
    protected static MenuType<?> typeFor(int rows) {
        return switch (rows) {
            case 3 -> MenuType.GENERIC_9x3;
            case 4 -> MenuType.GENERIC_9x4;
            default -> MenuType.GENERIC_9x6;
        };
    }

    /** {@code shift} es true en un shift-clic. */
    protected abstract void onButton(int slot, boolean shift, ServerPlayer p);

    protected void fillGlass() {
        for (int i = 0; i < size; i++) box.setItem(i, MenuUtil.glass());
    }

    /**
     * Uses the live profile when given, which can carry the skin. Otherwise it builds a profile
     * from just the id and name.
     */
    protected static ItemStack head(UUID id, String name, GameProfile online) {
        ItemStack st = new ItemStack(Items.PLAYER_HEAD);
        st.set(DataComponents.PROFILE,
                new ResolvableProfile(
                        online != null ? online : new GameProfile(id, name)));
        return st;
    }

    @Override
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Only plain and shift clicks on menu slots reach onButton. Drags, number keys, throws and
        // clicks in the player inventory just resync. super.clicked is never called, so no click
        // moves an item.
        if (player instanceof ServerPlayer sp
                && (type == ClickType.PICKUP || type == ClickType.QUICK_MOVE)
                && slotId >= 0 && slotId < size) {
            onButton(slotId, type == ClickType.QUICK_MOVE, sp);
            // El botón abrió otro menú o cerró este: no hay nada que sincronizar.
            if (sp.containerMenu != this) return;
        }
        // Reenvía el contenido para deshacer lo que el cliente haya predicho.
        sendAllDataToRemote();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Returning empty means a shift-click never transfers anything.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The server checks this while the menu is open and closes the menu once it turns false.
        return ctx.valid(player);
    }
}
