// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.AxeItem (only its type matters here).
package net.minecraft.world.item;

public class AxeItem extends Item {
    public AxeItem(Properties properties) { super(properties); }
}
