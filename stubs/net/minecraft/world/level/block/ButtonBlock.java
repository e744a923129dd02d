// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.ButtonBlock.
package net.minecraft.world.level.block;

public class ButtonBlock extends Block {
    public ButtonBlock(Properties p) { super(p); }
}
