// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.shapes.VoxelShape (only emptiness is modelled).
package net.minecraft.world.phys.shapes;

public abstract class VoxelShape {
    private final boolean empty;

    VoxelShape(boolean empty) { this.empty = empty; }

    public boolean isEmpty() { return empty; }
}
