// Stand-in for JourneyMap API v2's journeymap.api.v2.client.display.PolygonOverlay.
package journeymap.api.v2.client.display;

import java.util.stream.Collectors;
import journeymap.api.v2.client.model.MapPolygon;
import journeymap.api.v2.client.model.ShapeProperties;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class PolygonOverlay extends Overlay {
    private final ResourceKey<Level> dimension;
    private final ShapeProperties shapeProperties;
    private final MapPolygon outerArea;

    // The id is made from the mod, the dimension and the corners, e.g. "albevio:minecraft:overworld:-16,-16;32,-16;...".
    public PolygonOverlay(String modId, ResourceKey<Level> dimension, ShapeProperties shapeProperties, MapPolygon outerArea) {
        super(modId, modId + ":" + dimension.location() + ":" + outerArea.getPoints().stream()
                .map(p -> p.getX() + "," + p.getZ()).collect(Collectors.joining(";")));
        this.dimension = dimension;
        this.shapeProperties = shapeProperties;
        this.outerArea = outerArea;
    }



}
