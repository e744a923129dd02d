// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.DaylightDetectorBlock.
package net.minecraft.world.level.block;

public class DaylightDetectorBlock extends Block {
    public DaylightDetectorBlock(Properties p) { super(p); }
}
