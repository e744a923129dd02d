// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.ComposterBlock.
package net.minecraft.world.level.block;

public class ComposterBlock extends Block {
    public ComposterBlock(Properties p) { super(p); }
}
