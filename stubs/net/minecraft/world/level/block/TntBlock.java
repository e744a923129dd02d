// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.TntBlock.
package net.minecraft.world.level.block;

public class TntBlock extends Block {
    public TntBlock(Properties p) { super(p); }
}
