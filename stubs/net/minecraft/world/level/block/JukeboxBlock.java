// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.JukeboxBlock.
package net.minecraft.world.level.block;

public class JukeboxBlock extends Block {
    public JukeboxBlock(Properties p) { super(p); }
}
