// Stand-in for NeoForge 21.1's net.neoforged.neoforge.network.registration.PayloadRegistrar, plus the client end of the connection.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import org.slf4j.LoggerFactory;

public class PayloadRegistrar {
    private record Entry<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    private static final Map<ResourceLocation, Entry<?>> CLIENTBOUND = new HashMap<>();
    // The client's main thread is the caller's here: work runs at once; a failure is logged as the game does.
    private static final IPayloadContext CLIENT = task -> CompletableFuture.runAsync(task, Runnable::run)
            .whenComplete((v, t) -> { if (t != null) LoggerFactory.getLogger("network").error("Payload handler failed", t); });

    /**
     * This is used only in the duplicate-registration message, whereas NeoForge also checks it
     * against the other side's version.
     */
    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (CLIENTBOUND.putIfAbsent(type.id(), new Entry<>(codec, handler)) != null)
            throw new IllegalStateException("Payload " + type.id() + " registered twice (version " + version + ")");
        return this;
    }

    // Encodes the payload as the server would; when `deliver`, the client decodes it and runs its handler.
    public static void send(CustomPacketPayload payload, boolean deliver) { send(payload, CLIENTBOUND.get(payload.type().id()), deliver); }

    @SuppressWarnings("unchecked")
    private static <T> void send(CustomPacketPayload payload, Entry<T> entry, boolean deliver) {
        if (entry == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        entry.codec().encode(buf, (T) payload);
        if (!deliver) return;
        T decoded = entry.codec().decode(buf);
        if (buf.isReadable())
            throw new IllegalStateException("Payload " + payload.type().id() + " has " + buf.readableBytes() + " bytes extra");
        entry.handler().handle(decoded, CLIENT);
    }
}
