// Stand-in for JourneyMap API v2's journeymap.api.v2.client.display.Displayable.
package journeymap.api.v2.client.display;

public abstract class Displayable {
    private final String modId;
    private final String id;

    protected Displayable(String modId, String id) {
        this.modId = modId;
        this.id = id;
    }

    public String getModId() { return modId; }

    public String getId() { return id; }
}
