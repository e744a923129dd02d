// Stand-in for JourneyMap API v2's journeymap.api.v2.client.IClientPlugin.
package journeymap.api.v2.client;

public interface IClientPlugin {
    void initialize(IClientAPI jmClientApi);

    String getModId();
}
