// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.DoorBlock.
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
    public DoorBlock(Properties p) { super(p); }
}
