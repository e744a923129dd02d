/*
 * Holds the client's copy of the threat, era and HUD mode from each SyncPayload, and opens a
 * 4-second display window when the threat moves by at least one point or the era changes. The
 * first packet only sets a baseline. Updates are queued onto the main thread through enqueueWork.
 */
package com.albevio.network;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Estado de amenaza que mantiene sincronizado el servidor (lado cliente). */
public final class ClientState {
    private ClientState() {}

    public static volatile float threat = 0;
    public static volatile int era = 1;
    public static volatile int hudMode = 0;

    public static volatile long showStart = 0;
    public static volatile long showUntil = 0;

    private static float lastShown = 0;
    private static boolean initialized = false;

    public static void handle(SyncPayload p, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // lastShown changes only when the window opens, so small changes add up. With
            // lastShown at 10, packets of 10.5 and 10.9 do nothing, but 11.0 opens the window.
            boolean show = initialized && (Math.abs(p.threat() - lastShown) >= 1f || p.era() != era);
            if (show) {
                long now = System.currentTimeMillis();
                showStart = now;
                showUntil = now + 4000;
                lastShown = p.threat();
            }
            // The first packet seeds the baseline without opening the window.
            if (!initialized) lastShown = p.threat();
            initialized = true;
            threat = p.threat();
            era = p.era();
            hudMode = p.hudMode();
        });
    }
}
