// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.EndCrystalItem (only its type matters here).
package net.minecraft.world.item;

public class EndCrystalItem extends Item {
    public EndCrystalItem(Properties properties) { super(properties); }
}
