// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.InventoryMenu (the player's own screen; no crafting grid).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    // Slot i is inventory index i: hotbar 0-8, main 9-35, armor 36-39, offhand 40.
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        for (int i = 0; i < inventory.getContainerSize(); i++) addSlot(new Slot(inventory, i, 0, 0));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), copy = stack.copy();
        // Unlike Minecraft, shift-clicking never equips armor or fills the offhand; hotbar and
        // main only trade items with each other.
        boolean moved = index < 9 ? moveItemStackTo(stack, 9, 36, false)
                : index < 36 ? moveItemStackTo(stack, 0, 9, false)
                : moveItemStackTo(stack, 9, 36, false) | moveItemStackTo(stack, 0, 9, false);
        return moved ? afterMove(slot, stack, copy) : ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) { return true; }
}
