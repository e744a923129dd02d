// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.EnderChestBlock.
package net.minecraft.world.level.block;

public class EnderChestBlock extends Block {
    public EnderChestBlock(Properties p) { super(p); }
}
