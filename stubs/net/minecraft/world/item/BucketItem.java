// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.BucketItem (only its type matters here).
package net.minecraft.world.item;

public class BucketItem extends Item {
    public BucketItem(Properties properties) { super(properties); }
}
