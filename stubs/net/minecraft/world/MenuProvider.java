// Stand-in for Minecraft 1.21.1's net.minecraft.world.MenuProvider.
package net.minecraft.world;

import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {}
