// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.ArmorStandItem (only its type matters here).
package net.minecraft.world.item;

public class ArmorStandItem extends Item {
    public ArmorStandItem(Properties properties) { super(properties); }
}
