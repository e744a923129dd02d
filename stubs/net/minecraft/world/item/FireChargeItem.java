// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.FireChargeItem (only its type matters here).
package net.minecraft.world.item;

public class FireChargeItem extends Item {
    public FireChargeItem(Properties properties) { super(properties); }
}
