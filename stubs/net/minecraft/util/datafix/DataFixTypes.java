// Stand-in for Minecraft 1.21.1's net.minecraft.util.datafix.DataFixTypes (no constant is used; SavedData gets null).
package net.minecraft.util.datafix;

public enum DataFixTypes {}
