// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.DiodeBlock.
package net.minecraft.world.level.block;

public abstract class DiodeBlock extends Block {
    protected DiodeBlock(Properties p) { super(p); }
}
