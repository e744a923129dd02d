// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.FenceGateBlock.
package net.minecraft.world.level.block;

public class FenceGateBlock extends Block {
    public FenceGateBlock(Properties p) { super(p); }
}
