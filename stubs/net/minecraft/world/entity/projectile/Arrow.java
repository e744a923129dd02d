// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.projectile.Arrow (with its Projectile owner).
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Arrow extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private Entity owner;

    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }

    // Shot by the shooter, from its eyes.
    public Arrow(Level level, LivingEntity shooter) {
        this(EntityType.ARROW, level);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        owner = shooter;
    }

    public Entity getOwner() { return owner; }
    public void addEffect(MobEffectInstance effect) { effects.add(effect); }

    // Host: the arrow hits an entity (2 damage); a living one it hurts also gets the tipped effects.
    public void onHitEntity(Entity target) {
        if (target.hurt(level().damageSources().arrow(this, owner), 2) && target instanceof LivingEntity le)
            for (MobEffectInstance e : effects) le.addEffect(new MobEffectInstance(e.getEffect(), e.getDuration(), e.getAmplifier()));
        discard();
    }
}
