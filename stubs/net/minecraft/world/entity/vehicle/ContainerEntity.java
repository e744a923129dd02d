// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.vehicle.ContainerEntity (chest minecarts and boats).
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;

public interface ContainerEntity extends Container, MenuProvider {}
