// Stand-in for JourneyMap API v2's journeymap.api.v2.client.model.ShapeProperties.
package journeymap.api.v2.client.model;

public class ShapeProperties {
    private float strokeWidth;
    private int strokeColor;
    private float strokeOpacity;
    private int fillColor;
    private float fillOpacity;

    public ShapeProperties setStrokeWidth(float v) { strokeWidth = v; return this; }

    public ShapeProperties setStrokeColor(int v) { strokeColor = v; return this; }

    public ShapeProperties setStrokeOpacity(float v) { strokeOpacity = v; return this; }

    public ShapeProperties setFillColor(int v) { fillColor = v; return this; }

    public ShapeProperties setFillOpacity(float v) { fillOpacity = v; return this; }





}
