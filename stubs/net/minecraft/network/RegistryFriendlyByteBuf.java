// Stand-in for Minecraft 1.21.1's net.minecraft.network.RegistryFriendlyByteBuf (registry access not needed here).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) { super(source); }
}
