// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.HoeItem (only its type matters here).
package net.minecraft.world.item;

public class HoeItem extends Item {
    public HoeItem(Properties properties) { super(properties); }
}
