// Stand-in for JourneyMap API v2's journeymap.api.v2.client.display.Overlay.
package journeymap.api.v2.client.display;

import journeymap.api.v2.client.model.TextProperties;

public abstract class Overlay extends Displayable {
    private String overlayGroupName;
    private String label;
    private TextProperties textProperties = new TextProperties();

    protected Overlay(String modId, String id) { super(modId, id); }

    /**
     * Unlike JourneyMap's Overlay, this stub has no getters for group name or text properties.
     */
    public Overlay setOverlayGroupName(String overlayGroupName) { this.overlayGroupName = overlayGroupName; return this; }

    public Overlay setLabel(String label) { this.label = label; return this; }

    public Overlay setTextProperties(TextProperties textProperties) { this.textProperties = textProperties; return this; }


    public String getLabel() { return label; }

}
