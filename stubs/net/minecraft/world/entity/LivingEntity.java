// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.LivingEntity (attributes, health, effects, equipment, item use, damage).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final ItemStack[] equipment = new ItemStack[EquipmentSlot.values().length];
    private float health;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usingHand;
    private Player lastHurtByPlayer;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        Arrays.fill(equipment, ItemStack.EMPTY);
        for (var a : List.of(Attributes.MAX_HEALTH, Attributes.ARMOR, Attributes.ARMOR_TOUGHNESS, Attributes.KNOCKBACK_RESISTANCE, Attributes.SCALE))
            addAttribute(a);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(type.health);
        health = getMaxHealth();
    }

    protected void addAttribute(Holder<Attribute> a) { attributes.put(a, new AttributeInstance(a)); }
    public AttributeInstance getAttribute(Holder<Attribute> a) { return attributes.get(a); }
    public float getMaxHealth() { return (float) getAttribute(Attributes.MAX_HEALTH).getValue(); }
    public float getHealth() { return health; }
    public void setHealth(float h) { health = Math.max(0, Math.min(h, getMaxHealth())); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(e -> !e.tick());
    }

    // A weaker or shorter effect does not replace a stronger or longer one.
    public boolean addEffect(MobEffectInstance e) {
        // No MobEffectEvent is posted here, unlike NeoForge's addEffect.
        MobEffectInstance old = effects.get(e.getEffect());
        if (old != null && (e.getAmplifier() < old.getAmplifier() || e.getAmplifier() == old.getAmplifier()
                && (old.isInfiniteDuration() || !e.isInfiniteDuration() && e.getDuration() <= old.getDuration()))) return false;
        effects.put(e.getEffect(), e);
        return true;
    }
    public boolean hasEffect(Holder<MobEffect> e) { return effects.containsKey(e); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment[slot.ordinal()]; }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment[slot.ordinal()] = stack; }
    private static EquipmentSlot slot(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slot(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slot(hand), stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    // Using an item (eating, raising a shield) lasts until completeUsingItem or stopUsingItem.
    public void startUsingItem(InteractionHand hand) {
        ItemStack s = getItemInHand(hand);
        if (s.isEmpty() || isUsingItem()) return;
        useItem = s;
        usingHand = hand;
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        usingHand = null;
    }
    public boolean isBlocking() { return useItem.is(Items.SHIELD); }

    // Host: the use ends (eating done); the stack's finishUsingItem result replaces it in the hand.
    public void completeUsingItem() {
        InteractionHand hand = usingHand;
        ItemStack s = useItem;
        stopUsingItem();
        if (s.isEmpty() || s != getItemInHand(hand)) return;
        ItemStack result = s.finishUsingItem(level(), this);
        if (result != s) setItemInHand(hand, result);
    }

    @Override
    public boolean hurt(DamageSource src, float amount) {
        if (level().isClientSide || !isAlive() || src.is(DamageTypeTags.IS_FIRE) && hasEffect(MobEffects.FIRE_RESISTANCE)) return false;
        LivingIncomingDamageEvent in = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, src, amount));
        if (in.isCanceled()) return false;
        // A raised shield stops hits that come from an entity, unless a listener unblocks them.
        if (isBlocking() && src.getDirectEntity() != null && NeoForge.EVENT_BUS.post(new LivingShieldBlockEvent(this, src, true)).getBlocked())
            return false;
        // Armor, the resistance effect and absorption are not applied before this event, and there
        // is no hurt cooldown, so every hit lands in full, unlike Minecraft.
        amount = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, src, in.getAmount())).getNewDamage();
        if (amount <= 0) return false;
        if (src.getEntity() instanceof Player p) lastHurtByPlayer = p;
        setHealth(health - amount);
        if (health <= 0) die(src);
        return true;
    }

    public void die(DamageSource src) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, src)).isCanceled()) return;
        Collection<ItemEntity> drops = new ArrayList<>();
        dropCustomDeathLoot(src, drops);
        ServerLevel level = (ServerLevel) level();
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, drops)).isCanceled()) drops.forEach(level::addFreshEntity);
        int xp = getExperienceReward();
        if (lastHurtByPlayer != null && xp > 0) {
            LivingExperienceDropEvent e = NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, lastHurtByPlayer, xp));
            if (!e.isCanceled() && e.getDroppedExperience() > 0)
                level.addFreshEntity(new ExperienceOrb(level, getX(), getY(), getZ(), e.getDroppedExperience()));
        }
        // Discarded at once, whereas Minecraft keeps the body for its death animation before
        // removing it.
        if (!(this instanceof Player)) discard();
    }

    protected void dropCustomDeathLoot(DamageSource src, Collection<ItemEntity> drops) {}
    protected int getExperienceReward() { return 0; }

    // Falls to the first floor below the spot; fails when there is none or the spot is blocked.
    public boolean randomTeleport(double x, double y, double z, boolean broadcast) {
        BlockPos p = BlockPos.containing(x, y, z);
        int min = level().getMinBuildHeight();
        while (p.getY() > min && free(p.below())) p = p.below();
        if (p.getY() <= min || !free(p) || !free(p.above())) return false;
        setPos(x, p.getY(), z);
        return true;
    }

    private boolean free(BlockPos p) { return level().getBlockState(p).getCollisionShape(level(), p).isEmpty(); }
}
