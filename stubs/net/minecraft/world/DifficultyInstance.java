// Stand-in for Minecraft 1.21.1's net.minecraft.world.DifficultyInstance.
package net.minecraft.world;

// The host's spawns are not scaled by local difficulty, so it holds nothing.
public class DifficultyInstance {}
