// Stand-in for JourneyMap's own IClientAPI implementation, handed to plugins; keeps the shown overlays by id.
package journeymap.api.v2.client;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import journeymap.api.v2.client.display.DisplayType;
import journeymap.api.v2.client.display.Displayable;

public final class ClientAPI implements IClientAPI {
    public static final ClientAPI INSTANCE = new ClientAPI();
    private final Map<String, Displayable> shown = new LinkedHashMap<>();

    private ClientAPI() {}

    public Map<String, Displayable> shown() { return Collections.unmodifiableMap(shown); }

    @Override
    public void show(Displayable displayable) { shown.put(displayable.getId(), displayable); }

    @Override
    public void remove(Displayable displayable) { shown.remove(displayable.getId()); }

    /**
     * Fixed true here; JourneyMap answers from the player's display settings.
     */
    @Override
    public boolean playerAccepts(String modId, DisplayType displayType) { return true; }
}
