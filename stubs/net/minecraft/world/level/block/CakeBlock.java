// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.CakeBlock.
package net.minecraft.world.level.block;

public class CakeBlock extends Block {
    public CakeBlock(Properties p) { super(p); }
}
