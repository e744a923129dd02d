package com.albevio.network;

import java.util.List;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Lista de zonas que el servidor manda a los clientes.
 *
 * <p>La lista es un {@link List} inmutable reemplazado atómicamente cuando llega
 * un paquete, así que la lectura no necesita bloqueo.
 */
public final class ClientZones {
    private ClientZones() {}

    private static volatile List<MonolithZonesPayload.Zone> zones = List.of();
    /** Disparado cuando llega una actualización de zonas. */
    public static volatile Runnable listener = null;

    public static List<MonolithZonesPayload.Zone> zones() { return zones; }

    /** Reemplaza la lista de zonas (lo llama el handler de payloads). */
    public static void set(List<MonolithZonesPayload.Zone> list) {
        // Copied so later changes to the caller's list can't leak in. List.copyOf also rejects
        // null elements.
        zones = List.copyOf(list);
        // Read once into a local so the listener can't turn null between the check and run().
        Runnable l = listener;
        if (l != null) l.run();
    }

    public static void handle(MonolithZonesPayload p, IPayloadContext ctx) {
        ctx.enqueueWork(() -> set(p.zones()));
    }
}
