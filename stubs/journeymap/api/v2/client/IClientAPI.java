// Stand-in for JourneyMap API v2's journeymap.api.v2.client.IClientAPI.
package journeymap.api.v2.client;

import journeymap.api.v2.client.display.DisplayType;
import journeymap.api.v2.client.display.Displayable;

/**
 * Has far fewer methods than JourneyMap's interface.
 */
public interface IClientAPI {
    void show(Displayable displayable) throws Exception;

    void remove(Displayable displayable);

    boolean playerAccepts(String modId, DisplayType displayType);
}
