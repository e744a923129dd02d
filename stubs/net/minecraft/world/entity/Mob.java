// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Mob.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.Collection;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    private final float[] dropChances = new float[EquipmentSlot.values().length];
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        Arrays.fill(dropChances, 0.085f);
        addAttribute(Attributes.FOLLOW_RANGE);
        addAttribute(Attributes.ATTACK_DAMAGE);
    }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances[slot.ordinal()] = chance; }
    public void setPersistenceRequired() { persistenceRequired = true; }

    // Vanilla spawn setup; subclasses add their default gear. Called directly it posts no event.
    @Deprecated
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType type, SpawnGroupData data) {
        // Returns data unchanged; in Minecraft this also adds a random follow-range bonus and may
        // make the mob left-handed.
        return data;
    }

    // Equipment drops by its drop chance, only on a player kill.
    @Override
    protected void dropCustomDeathLoot(DamageSource src, Collection<ItemEntity> drops) {
        // Minecraft needs only a recent player hit, drops gear with a chance above 1 on any death,
        // and may damage the dropped gear.
        if (!(src.getEntity() instanceof Player)) return;
        for (EquipmentSlot s : EquipmentSlot.values()) {
            ItemStack st = getItemBySlot(s);
            if (st.isEmpty() || random.nextFloat() >= dropChances[s.ordinal()]) continue;
            drops.add(new ItemEntity(level(), getX(), getY(), getZ(), st));
            setItemSlot(s, ItemStack.EMPTY);
        }
    }

    @Override
    protected int getExperienceReward() { return this instanceof Enemy ? 5 : 1 + random.nextInt(3); }
}
