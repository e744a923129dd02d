// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.DragonEggBlock.
package net.minecraft.world.level.block;

public class DragonEggBlock extends Block {
    public DragonEggBlock(Properties p) { super(p); }
}
