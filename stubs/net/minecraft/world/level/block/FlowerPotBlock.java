// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.FlowerPotBlock.
package net.minecraft.world.level.block;

public class FlowerPotBlock extends Block {
    public FlowerPotBlock(Properties p) { super(p); }
}
