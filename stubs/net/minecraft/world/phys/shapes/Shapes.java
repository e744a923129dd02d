// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.shapes.Shapes (block units 0..1).
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(true) {}, BLOCK = new VoxelShape(false) {};

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        // An inverted box gives an empty shape here; Minecraft throws IllegalArgumentException
        // when a min exceeds its max.
        return x1 >= x2 || y1 >= y2 || z1 >= z2 ? EMPTY : new VoxelShape(false) {};
    }
}
