// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.CampfireBlock.
package net.minecraft.world.level.block;

public class CampfireBlock extends Block {
    public CampfireBlock(Properties p) { super(p); }
}
