// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.border.WorldBorder.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    /**
     * The size is fixed and the centre is at 0,0; Minecraft's border can be moved and resized.
     */
    private final double size = 5.9999968E7;

    public boolean isWithinBounds(BlockPos pos) {
        double h = size / 2;
        return pos.getX() + 1 > -h && pos.getX() < h && pos.getZ() + 1 > -h && pos.getZ() < h;
    }
}
