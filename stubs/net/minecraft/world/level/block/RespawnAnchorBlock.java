// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.RespawnAnchorBlock.
package net.minecraft.world.level.block;

public class RespawnAnchorBlock extends Block {
    public RespawnAnchorBlock(Properties p) { super(p); }
}
