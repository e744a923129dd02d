// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    // The host draws no screens, so the menu type is not kept.
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.containerId = containerId; }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    // There is no client copy of the menu here, so there is nothing to resend.
    public void sendAllDataToRemote() {}

    // The carried stack goes back to the player's inventory; what does not fit is dropped.
    public void removed(Player player) {
        if (carried.isEmpty()) return;
        player.getInventory().add(carried);
        if (!carried.isEmpty()) player.drop(carried, false);
        carried = ItemStack.EMPTY;
    }

    public void clicked(int slotId, int button, ClickType type, Player player) {
        if (slotId == -999) { // outside the window: drop the carried stack (button 1: one item)
            if (type == ClickType.PICKUP && !carried.isEmpty())
                player.drop(button == 0 ? carried.split(carried.getCount()) : carried.split(1), true);
            return;
        }
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        ItemStack in = slot.getItem();
        switch (type) {
            case PICKUP -> pickup(slot, in, button == 0, player);
            case QUICK_MOVE -> {
                if (!slot.mayPickup(player)) return;
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            }
            case SWAP -> { // number key 0-8 or offhand (40): swap with that inventory slot
                Inventory inv = player.getInventory();
                ItemStack other = inv.getItem(button);
                if ((in.isEmpty() || slot.mayPickup(player)) && (other.isEmpty() || slot.mayPlace(other))) {
                    inv.setItem(button, in.isEmpty() ? ItemStack.EMPTY : in);
                    slot.setByPlayer(other);
                }
            }
            case CLONE -> {
                if (player.getAbilities().instabuild && carried.isEmpty() && !in.isEmpty())
                    carried = in.copyWithCount(in.getMaxStackSize());
            }
            case THROW -> {
                if (carried.isEmpty() && !in.isEmpty()) {
                    ItemStack t = slot.safeTake(button == 0 ? 1 : in.getCount(), Integer.MAX_VALUE, player);
                    if (!t.isEmpty()) player.drop(t, true);
                }
            }
            case PICKUP_ALL -> { // double click: gather matching items into the carried stack
                if (carried.isEmpty() || slot.hasItem() && slot.mayPickup(player)) return;
                for (int pass = 0; pass < 2; pass++)
                    for (int k = 0; k < slots.size() && carried.getCount() < carried.getMaxStackSize(); k++) {
                        int i = button == 0 ? k : slots.size() - 1 - k;
                        Slot s = slots.get(i);
                        ItemStack st = s.getItem();
                        // Full stacks are only taken in the second pass.
                        if (!st.isEmpty() && ItemStack.isSameItemSameComponents(st, carried)
                                && (pass == 1 || st.getCount() < st.getMaxStackSize()))
                            carried.grow(s.safeTake(st.getCount(), carried.getMaxStackSize() - carried.getCount(), player).getCount());
                    }
            }
            default -> {} // QUICK_CRAFT (dragging) is not simulated
        }
    }

    private void pickup(Slot slot, ItemStack in, boolean all, Player player) {
        if (in.isEmpty()) {
            if (!carried.isEmpty()) carried = slot.safeInsert(carried, all ? carried.getCount() : 1);
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                carried = slot.safeTake(all ? in.getCount() : (in.getCount() + 1) / 2, Integer.MAX_VALUE, player);
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(in, carried)) {
                    carried = slot.safeInsert(carried, all ? carried.getCount() : 1);
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    slot.setByPlayer(carried);
                    carried = in;
                }
            } else if (ItemStack.isSameItemSameComponents(in, carried)) {
                carried.grow(slot.safeTake(in.getCount(), carried.getMaxStackSize() - carried.getCount(), player).getCount());
            }
        }
        slot.setChanged();
    }

    // Merges stack into matching stacks in [start, end), then into the first empty slot; stack shrinks in place.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            if (pass == 0 && !stack.isStackable()) continue;
            for (int k = start; k < end && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - (k - start) : k);
                ItemStack cur = slot.getItem();
                if (pass == 0 && !cur.isEmpty() && ItemStack.isSameItemSameComponents(stack, cur)) {
                    int n = Math.min(stack.getCount(), slot.getMaxStackSize(cur) - cur.getCount());
                    if (n > 0) {
                        stack.shrink(n);
                        cur.grow(n);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && cur.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
                    return true;
                }
            }
        }
        return moved;
    }

    // The common end of quickMoveStack: clears an emptied slot and returns the copy taken before the move.
    ItemStack afterMove(Slot slot, ItemStack stack, ItemStack copy) {
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return copy;
    }
}
