// Stand-in for JourneyMap API v2's journeymap.api.v2.client.display.DisplayType.
package journeymap.api.v2.client.display;

public enum DisplayType {
    Polygon
}
