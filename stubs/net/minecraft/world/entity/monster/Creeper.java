// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.monster.Creeper.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private boolean powered;
    private int swell = -1;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    // Charged (by lightning, which the host has not).
    public boolean isPowered() { return powered; }
    // Lights the fuse.
    public void ignite() { if (swell < 0) swell = 0; }

    // 30 ticks after ignition it explodes (radius 3, doubled when charged) and is gone.
    @Override
    public void tick() {
        super.tick();
        if (swell < 0 || ++swell < 30 || !isAlive()) return;
        level().explode(this, getX(), getY(), getZ(), powered ? 6 : 3, Level.ExplosionInteraction.MOB);
        discard();
    }
}
