/*
 * Draws protected monolith zones as polygons on the JourneyMap maps. initialize stores the API,
 * sets refresh as the single ClientZones listener and draws once right away. Each refresh removes
 * every overlay recorded in shown. Then, if the player accepts polygon overlays, it turns each
 * zone's chunk bounds into a square of block corners with a label, shows it and records it. Any
 * error during a refresh is logged and does not propagate.
 */
package com.albevio.client.jm;

import com.albevio.AlbeVio;
import com.albevio.network.ClientZones;
import com.albevio.network.MonolithZonesPayload;

import java.util.ArrayList;
import java.util.List;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.client.display.DisplayType;
import journeymap.api.v2.client.display.PolygonOverlay;
import journeymap.api.v2.client.model.MapPolygon;
import journeymap.api.v2.client.model.ShapeProperties;
import journeymap.api.v2.client.model.TextProperties;
import journeymap.api.v2.common.JourneyMapPlugin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Integración con JourneyMap: dibuja las zonas protegidas por monolitos.
 */
@JourneyMapPlugin(apiVersion = "2.0.0")
public class GDJourneyMapPlugin implements IClientPlugin {

    /**
     * One color is used for the outline, the fill and the label text.
     */
    private static final int COLOR = 0xB44CFF;

    /** Altura Y usada para los vértices del polígono. */
    private static final int MAP_Y = 70;

    /**
     * This stays null until initialize runs, and refresh does nothing before that.
     */
    private IClientAPI api;
    /**
     * This list is the only record of the overlays on screen, so the next refresh can remove them.
     */
    private final List<PolygonOverlay> shown = new ArrayList<>();

    @Override
    public void initialize(IClientAPI jmAPI) {
        this.api = jmAPI;
        // Assigning the static field replaces any earlier listener.
        ClientZones.listener = this::refresh;
        refresh();
    }

    @Override
    public String getModId() {
        return "albevio";
    }

    /** Pinta (o repinta) los cuadrados de chunk que cubre cada monolito, en el mapa grande y la minimap. */
    private void refresh() {
        if (api == null) return;
        try {
            // Old overlays are removed before the display check, so turning polygons off still
            // clears them.
            for (PolygonOverlay o : shown) api.remove(o);
            shown.clear();

            if (!api.playerAccepts("albevio", DisplayType.Polygon)) return;

            for (MonolithZonesPayload.Zone z : ClientZones.zones()) {
                ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION, z.dimension());

                // Chunk to block: a min chunk of -2 gives -32, and a max chunk of 1 gives (1+1)*16
                // = 32. The square therefore covers the whole last chunk.
                int x1 = z.minChunkX() * 16;
                int z1 = z.minChunkZ() * 16;
                int x2 = (z.maxChunkX() + 1) * 16;
                int z2 = (z.maxChunkZ() + 1) * 16;
                // side counts chunks along X only, and the label uses that count for both
                // directions.
                int side = z.maxChunkX() - z.minChunkX() + 1;

                MapPolygon polygon = new MapPolygon(new BlockPos[] {
                        new BlockPos(x1, MAP_Y, z1), new BlockPos(x2, MAP_Y, z1),
                        new BlockPos(x2, MAP_Y, z2), new BlockPos(x1, MAP_Y, z2)
                });

                ShapeProperties shape = new ShapeProperties()
                        .setStrokeWidth(2.0f)
                        .setStrokeColor(COLOR)
                        .setStrokeOpacity(0.9f)
                        .setFillColor(COLOR)
                        .setFillOpacity(0.2f);

                // etiqueta con fondo semitransparente para que el nombre se lea sobre la zona
                TextProperties text = new TextProperties()
                        .setBackgroundColor(0x22)
                        .setBackgroundOpacity(0.5f)
                        .setColor(COLOR)
                        .setOpacity(1.0f)
                        .setMinZoom(1)
                        .setFontShadow(true);

                PolygonOverlay overlay = new PolygonOverlay("albevio", dim, shape, polygon);
                // An empty owner name gives a generic label without a name.
                overlay.setOverlayGroupName("Monolitos")
                        .setLabel(z.owner().isEmpty()
                                ? "Monolito nivel " + z.level() + " (" + side + "x" + side + " chunks)"
                                : "Protección de " + z.owner() + " - nivel " + z.level()
                                        + " (" + side + "x" + side + " chunks)")
                        .setTextProperties(text);

                api.show(overlay);
                shown.add(overlay);
            }
        } catch (Throwable t) {
            AlbeVio.logError(t);
        }
    }
}
