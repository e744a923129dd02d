// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(), WATER = new FluidState(), LAVA = new FluidState();

    /**
     * Only this EMPTY instance counts as empty, while Minecraft asks the fluid type.
     */
    public boolean isEmpty() { return this == EMPTY; }
}
