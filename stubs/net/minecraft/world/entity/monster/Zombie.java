// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.monster.Zombie.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }

    // Catches fire (8 s) in daylight under open sky, unless wet or wearing a helmet.
    @Override
    public void tick() {
        super.tick();
        if (isAlive() && level().isDay() && getItemBySlot(EquipmentSlot.HEAD).isEmpty() && !isInWaterOrRain() && level().canSeeSky(blockPosition()))
            setRemainingFireTicks(Math.max(getRemainingFireTicks(), 160));
    }
}
