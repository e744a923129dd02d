// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.MinecartItem (only its type matters here).
package net.minecraft.world.item;

public class MinecartItem extends Item {
    public MinecartItem(Properties properties) { super(properties); }
}
