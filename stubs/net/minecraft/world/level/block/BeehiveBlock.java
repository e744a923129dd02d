// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.BeehiveBlock.
package net.minecraft.world.level.block;

public class BeehiveBlock extends Block {
    public BeehiveBlock(Properties p) { super(p); }
}
