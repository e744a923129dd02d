// Stand-in for Minecraft 1.21.1's net.minecraft.client.Options.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
