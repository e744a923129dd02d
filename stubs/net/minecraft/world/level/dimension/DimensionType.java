// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.dimension.DimensionType.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

public record DimensionType(OptionalLong fixedTime, boolean hasSkyLight, int minY, int height) {
    public boolean hasFixedTime() { return fixedTime.isPresent(); }
}
