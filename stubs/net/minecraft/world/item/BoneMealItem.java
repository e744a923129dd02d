// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.BoneMealItem (only its type matters here).
package net.minecraft.world.item;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) { super(properties); }
}
