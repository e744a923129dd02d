// Stand-in for JourneyMap API v2's journeymap.api.v2.client.model.TextProperties.
package journeymap.api.v2.client.model;

public class TextProperties {
    private int backgroundColor;
    private float backgroundOpacity;
    private int color;
    private float opacity;
    private int minZoom;
    private boolean fontShadow;

    public TextProperties setBackgroundColor(int v) { backgroundColor = v; return this; }

    public TextProperties setBackgroundOpacity(float v) { backgroundOpacity = v; return this; }

    public TextProperties setColor(int v) { color = v; return this; }

    public TextProperties setOpacity(float v) { opacity = v; return this; }

    public TextProperties setMinZoom(int v) { minZoom = v; return this; }

    public TextProperties setFontShadow(boolean v) { fontShadow = v; return this; }
}
