// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.HangingEntityItem (only its type matters here).
package net.minecraft.world.item;

public class HangingEntityItem extends Item {
    public HangingEntityItem(Properties properties) { super(properties); }
}
