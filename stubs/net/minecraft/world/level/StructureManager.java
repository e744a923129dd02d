// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.StructureManager.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Only boxes passed to add are known, and each matching box forms its own start, unlike the game,
 * which reads structure starts from chunk data.
 */
public class StructureManager {
    // Host-marked pieces.
    private final Map<Structure, List<BoundingBox>> placed = new HashMap<>();

    public void add(Structure structure, BoundingBox box) {
        placed.computeIfAbsent(structure, s -> new ArrayList<>()).add(box);
    }

    public StructureStart getStructureWithPieceAt(BlockPos pos, Structure structure) {
        for (BoundingBox box : placed.getOrDefault(structure, List.of()))
            if (box.isInside(pos)) return new StructureStart(box);
        return StructureStart.INVALID_START;
    }
}
