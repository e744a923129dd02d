// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.animal.Cow: a plain farm animal (no AI, no breeding).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Cow extends PathfinderMob {
    public Cow(EntityType<? extends Cow> type, Level level) { super(type, level); }
}
