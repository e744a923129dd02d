// Stand-in for Minecraft 1.21.1's net.minecraft.world.SimpleMenuProvider.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

/**
 * No getDisplayName here, since the title argument is discarded, whereas Minecraft's returns the
 * title.
 */
public final class SimpleMenuProvider implements MenuProvider {
    private final MenuConstructor constructor;

    // The host shows no menu titles.
    public SimpleMenuProvider(MenuConstructor constructor, Component title) { this.constructor = constructor; }

    @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return constructor.createMenu(id, inventory, player);
    }
}
