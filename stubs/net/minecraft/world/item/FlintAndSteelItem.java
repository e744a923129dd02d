// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.FlintAndSteelItem (only its type matters here).
package net.minecraft.world.item;

public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem(Properties properties) { super(properties); }
}
