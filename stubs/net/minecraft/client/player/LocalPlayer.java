// Stand-in for Minecraft 1.21.1's net.minecraft.client.player.LocalPlayer (only its presence matters).
package net.minecraft.client.player;

public class LocalPlayer {
}
