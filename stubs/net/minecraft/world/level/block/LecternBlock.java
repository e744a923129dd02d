// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.LecternBlock.
package net.minecraft.world.level.block;

public class LecternBlock extends Block {
    public LecternBlock(Properties p) { super(p); }
}
