// Stand-in for Minecraft 1.21.1's net.minecraft.world.Container.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    default ItemStack removeItem(int slot, int amount) {
        ItemStack taken = getItem(slot).split(amount);
        if (!taken.isEmpty()) setChanged();
        return taken;
    }

    default void setChanged() {}

    /**
     * Every player counts as in reach here, whereas Minecraft's Container leaves this abstract.
     */
    default boolean stillValid(Player player) { return true; }
}
