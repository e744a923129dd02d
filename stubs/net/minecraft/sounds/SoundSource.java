// Stand-in for Minecraft 1.21.1's net.minecraft.sounds.SoundSource (the categories the mod uses).
package net.minecraft.sounds;

public enum SoundSource { HOSTILE, BLOCKS }
