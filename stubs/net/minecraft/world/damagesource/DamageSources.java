// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageSources (what Level.damageSources() returns).
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.core.RegistryAccess;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static final DamageType MAGIC = new DamageType("magic", Set.of()), ON_FIRE = new DamageType("onFire", Set.of(DamageTypeTags.IS_FIRE)),
            FALL = new DamageType("fall", Set.of(DamageTypeTags.IS_FALL)), MOB = new DamageType("mob", Set.of()),
            PLAYER = new DamageType("player", Set.of()), ARROW = new DamageType("arrow", Set.of()), EXPLOSION = new DamageType("explosion", Set.of());

    /**
     * registryAccess is ignored and the types are fixed in this class, whereas Minecraft looks
     * them up in the damage type registry.
     */
    public DamageSources(RegistryAccess registryAccess) {}

    public DamageSource magic() { return new DamageSource(MAGIC, null, null); }
    public DamageSource onFire() { return new DamageSource(ON_FIRE, null, null); }
    public DamageSource fall() { return new DamageSource(FALL, null, null); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(MOB, mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER, player, player); }
    public DamageSource arrow(Entity arrow, Entity owner) { return new DamageSource(ARROW, arrow, owner); }
    public DamageSource explosion(Entity direct, Entity causing) { return new DamageSource(EXPLOSION, direct, causing); }
}
