// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.enchantment.Enchantment (only its identity matters here).
package net.minecraft.world.item.enchantment;

public class Enchantment {}
