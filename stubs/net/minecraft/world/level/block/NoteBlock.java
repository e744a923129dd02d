// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.NoteBlock.
package net.minecraft.world.level.block;

public class NoteBlock extends Block {
    public NoteBlock(Properties p) { super(p); }
}
