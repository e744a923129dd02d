// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.SignBlock.
package net.minecraft.world.level.block;

public abstract class SignBlock extends Block {
    protected SignBlock(Properties p) { super(p); }
}
