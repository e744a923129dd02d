// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.ShovelItem (only its type matters here).
package net.minecraft.world.item;

public class ShovelItem extends Item {
    public ShovelItem(Properties properties) { super(properties); }
}
