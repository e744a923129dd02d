/*
 * Registers a client HUD layer, drawn above all other layers, that shows a threat bar from values
 * in ClientState. In auto mode the bar fades in over 300 ms after showStart and fades out over the
 * last 500 ms before showUntil. In always mode it is fully opaque. In hidden mode it is not drawn.
 * The bar's color band and fill width come from the threat percentage, and the header shows the
 * era.
 */
package com.albevio.client;

import com.albevio.network.ClientState;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

@EventBusSubscriber(modid = "albevio", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {

    private ClientEvents() {}

    @SubscribeEvent
    public static void registerLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("albevio", "threat_bar"),
                ClientEvents::render);
    }

    private static void render(GuiGraphics g, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) return;

        int mode = ClientState.hudMode; // 0=Auto 1=Siempre 2=Oculto
        // Hidden mode returns before any timing or drawing work is done.
        if (mode == 2) return;

        long now = System.currentTimeMillis();
        float alpha;
        if (mode == 1) {
            alpha = 1f;
        } else {
            long left = ClientState.showUntil - now;
            // Once showUntil has passed, auto mode draws nothing.
            if (left <= 0) return;
            float fadeIn = (now - ClientState.showStart) / 300f;
            // Alpha is the smaller of the fade-in and fade-out ramps, clamped to 0..1. For
            // example, 150 ms after showStart with 250 ms left gives min(0.5, 0.5) = 0.5.
            alpha = Math.max(0f, Math.min(1f, Math.min(fadeIn, left / 500f)));
        }
        int a = (int) (alpha * 255);
        // Skipping alpha below 8 avoids drawing a nearly invisible frame.
        if (a < 8) return;

        float th = ClientState.threat;
        int rgb;
        // Color bands: up to 30, up to 70, up to 85, and above 85.
        if (th <= 30) rgb = 0x2EC4B6;
        else if (th <= 70) rgb = 0xFF9F1C;
        else if (th <= 85) rgb = 0xE63946;
        else rgb = 0xB5179E;

        int w = 182;
        int x = (g.guiWidth() - w) / 2;
        int y = 36;
        Font font = mc.font;

        // The background alpha is scaled to 150/255 of the text alpha. For example, a = 255 gives
        // 150.
        g.fill(x - 3, y - 13, x + w + 3, y + 9, (a * 150 / 255) << 24 | 0x101010);
        g.drawString(font, "DIFFICULTY  [Era " + ClientState.era + "]", x, y - 10, (a << 24) | 0xFFFFFF, true);
        String txt = "AMENAZA: " + Math.round(th) + "%";
        g.drawString(font, txt, x + w - font.width(txt), y - 10, (a << 24) | rgb, true);

        g.fill(x, y, x + w, y + 6, (a << 24) | 0x303030);
        // Threat is clamped to 0..100 before scaling. For example, 50 fills 91 of the 182 pixels.
        int filled = (int) (w * Math.max(0f, Math.min(100f, th)) / 100f);
        g.fill(x, y, x + filled, y + 6, (a << 24) | rgb);
    }
}
