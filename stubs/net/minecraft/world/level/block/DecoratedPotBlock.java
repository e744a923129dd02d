// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.DecoratedPotBlock.
package net.minecraft.world.level.block;

public class DecoratedPotBlock extends Block {
    public DecoratedPotBlock(Properties p) { super(p); }
}
