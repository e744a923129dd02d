// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.SweetBerryBushBlock.
package net.minecraft.world.level.block;

public class SweetBerryBushBlock extends Block {
    public SweetBerryBushBlock(Properties p) { super(p); }
}
