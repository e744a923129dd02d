package com.albevio.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Paquete S2C que sincroniza al cliente la lista de zonas.
 *
 * <p>Cada entrada incluye dimensión + bbox horizontal en chunks + nivel + owner.
 * El cliente las procesa en {@link ClientZones#set}.
 */
public record MonolithZonesPayload(List<MonolithZonesPayload.Zone> zones) implements CustomPacketPayload {
    public static final Type<MonolithZonesPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(
                    "albevio", "monolith_zones"));

    /**
     * The writer and reader must keep the same field order: dimension, minChunkX, minChunkZ,
     * maxChunkX, maxChunkZ, varint level, owner.
     */
    public static final StreamCodec<FriendlyByteBuf, MonolithZonesPayload> CODEC =
            StreamCodec.of(
                    (buf, p) -> {
                        buf.writeVarInt(p.zones.size());
                        for (Zone z : p.zones) {
                            buf.writeResourceLocation(z.dimension);
                            buf.writeInt(z.minChunkX);
                            buf.writeInt(z.minChunkZ);
                            buf.writeInt(z.maxChunkX);
                            buf.writeInt(z.maxChunkZ);
                            buf.writeVarInt(z.level);
                            // An owner longer than 64 characters makes encoding fail.
                            buf.writeUtf(z.owner, 64);
                        }
                    },
                    buf -> {
                        // The count read from the wire directly sizes the list.
                        int n = buf.readVarInt();
                        List<Zone> list = new ArrayList<>(n);
                        for (int i = 0; i < n; i++) {
                            // Java evaluates arguments left to right, so the reads follow the
                            // constructor's parameter order. That order must match the write
                            // order.
                            list.add(new Zone(
                                    buf.readResourceLocation(),
                                    buf.readInt(),
                                    buf.readInt(),
                                    buf.readInt(),
                                    buf.readInt(),
                                    buf.readVarInt(),
                                    buf.readUtf(64)));
                        }
                        return new MonolithZonesPayload(list);
                    });

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /** Una zona tal como la conoce el cliente.
     *
     * @param dimension         dimensión (namespace:path) de la zona.
     * @param minChunkX/Z       borde mínimo del bbox horizontal (chunk coords).
     * @param maxChunkX/Z       borde máximo del bbox horizontal (chunk coords).
     * @param level             nivel de la zona.
     * @param owner             texto del dueño (hasta 64 caracteres). */
    public record Zone(ResourceLocation dimension,
                       int minChunkX, int minChunkZ, int maxChunkX, int maxChunkZ,
                       int level, String owner) {}
}
