// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.LeverBlock.
package net.minecraft.world.level.block;

public class LeverBlock extends Block {
    public LeverBlock(Properties p) { super(p); }
}
