// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.levelgen.structure.StructureStart.
package net.minecraft.world.level.levelgen.structure;

public final class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null);
    private final BoundingBox box;

    public StructureStart(BoundingBox box) { this.box = box; }

    /**
     * A start is valid here whenever it has a box, while Minecraft checks for pieces.
     */
    public boolean isValid() { return box != null; }
}
