// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.TrapDoorBlock.
package net.minecraft.world.level.block;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock(Properties p) { super(p); }
}
