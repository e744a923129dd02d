// Stand-in for NeoForge 21.1's net.neoforged.neoforge.network.PacketDistributor. One client runs in this JVM:
// it is connected as the first player still logged in; payloads for other players are encoded but go nowhere.
package net.neoforged.neoforge.network;

import java.util.UUID;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private static MinecraftServer server;
    private static UUID client;

    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        boolean toClient = player.getUUID().equals(client);
        PayloadRegistrar.send(payload, toClient);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.send(p, toClient);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // NeoForge looks up the running server, but this stub learns the server only when a player
        // logs in, so before any login the call sends nothing.
        if (server == null) return;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) sendToPlayer(p, payload, payloads);
    }

    // Connection tracking; ModLoader registers this class on NeoForge.EVENT_BUS.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        ServerPlayer p = (ServerPlayer) e.getEntity();
        server = p.getServer();
        if (client == null) client = p.getUUID();
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.getEntity().getUUID().equals(client)) client = null;
    }

    @SubscribeEvent
    public static void onStopped(ServerStoppedEvent e) {
        server = null;
        client = null;
    }
}
