/*
 * Defines the server-to-client packet that carries threat, era and HUD mode, which
 * ClientState.handle applies.
 */
package com.albevio.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncPayload(float threat, int era, int hudMode) implements CustomPacketPayload {
    public static final Type<SyncPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("albevio", "sync"));

    /**
     * Fields are written and read in the order threat (float), era and hudMode (both var-ints).
     * Both sides must use this order.
     */
    public static final StreamCodec<ByteBuf, SyncPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, SyncPayload::threat,
            ByteBufCodecs.VAR_INT, SyncPayload::era,
            ByteBufCodecs.VAR_INT, SyncPayload::hudMode,
            SyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
