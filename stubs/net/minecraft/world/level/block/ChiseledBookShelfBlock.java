// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.ChiseledBookShelfBlock.
package net.minecraft.world.level.block;

public class ChiseledBookShelfBlock extends Block {
    public ChiseledBookShelfBlock(Properties p) { super(p); }
}
