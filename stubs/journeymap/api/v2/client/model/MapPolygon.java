// Stand-in for JourneyMap API v2's journeymap.api.v2.client.model.MapPolygon.
package journeymap.api.v2.client.model;

import java.util.List;
import net.minecraft.core.BlockPos;

public final class MapPolygon {
    private final List<BlockPos> points;

    public MapPolygon(BlockPos... points) {
        if (points.length < 3) throw new IllegalArgumentException("A polygon needs at least 3 points");
        this.points = List.of(points);
    }

    public List<BlockPos> getPoints() { return points; }
}
