// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.BellBlock.
package net.minecraft.world.level.block;

public class BellBlock extends Block {
    public BellBlock(Properties p) { super(p); }
}
