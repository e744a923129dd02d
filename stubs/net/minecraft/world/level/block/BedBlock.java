// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.BedBlock.
package net.minecraft.world.level.block;

public class BedBlock extends Block {
    public BedBlock(Properties p) { super(p); }
}
