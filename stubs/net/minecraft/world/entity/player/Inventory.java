// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

// Container indices: 0-8 hotbar, 9-35 main, 36-39 armor (feet to head), 40 offhand.
public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }


    private NonNullList<ItemStack> part(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private static int at(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override public int getContainerSize() { return 41; }
    @Override public ItemStack getItem(int slot) { return part(slot).get(at(slot)); }
    @Override public void setItem(int slot, ItemStack stack) { part(slot).set(at(slot), stack); }

    // Merges into matching stacks, then fills empty slots of the 36; stack shrinks by what went in. True if all fit.
    public boolean add(ItemStack stack) {
        // Merging checks only slots 0-35 in order; Minecraft tries the selected hotbar slot and
        // the offhand first.
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
                ItemStack cur = items.get(i);
                if (pass == 0 && !cur.isEmpty() && ItemStack.isSameItemSameComponents(cur, stack)) {
                    int n = Math.max(0, Math.min(stack.getCount(), cur.getMaxStackSize() - cur.getCount()));
                    cur.grow(n);
                    stack.shrink(n);
                } else if (pass == 1 && cur.isEmpty()) items.set(i, stack.split(stack.getMaxStackSize()));
            }
        return stack.isEmpty();
    }
}
