package com.albevio.client;

import com.albevio.network.ClientZones;

import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

/**
 * GAME bus, unlike ClientEvents on the MOD bus, because logout events are posted to the game bus.
 */
@EventBusSubscriber(modid = "albevio", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public final class ClientZonesEvents {

    private ClientZonesEvents() {}

    // al desconectarse, limpiar las zonas para que no queden dibujadas del servidor anterior
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut e) {
        ClientZones.set(List.of());
    }
}
