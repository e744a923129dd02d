// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.BoatItem (only its type matters here).
package net.minecraft.world.item;

public class BoatItem extends Item {
    public BoatItem(Properties properties) { super(properties); }
}
