// Stand-in for Minecraft 1.21.1's net.minecraft.server.network.ServerGamePacketListenerImpl (a player's connection).
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    // There is no client: title and subtitle texts are kept in what the player was told.
    public void send(Packet<?> packet) {
        if (packet instanceof ClientboundSetTitleTextPacket p) player.told.add(p.text());
        else if (packet instanceof ClientboundSetSubtitleTextPacket p) player.told.add(p.text());
    }
}
