/*
 * Gives each hostile mob a difficulty tier once: alpha (3), elite (2) or normal (1). The tier
 * comes from the target player's era and threat plus server settings, and apply then adds a health
 * bonus based on the player's hearts. Tier, era, owner and alpha abilities are written to the
 * mob's tags and persistent data, where has and other code read them back. applyTier marks a mob
 * as scaled before rolling, so repeated calls return 0 and nothing stacks. Armor, weapon, effect
 * and attribute helpers build the tier profiles.
 */
package com.albevio.logic;

import com.albevio.data.GDSettings;
import com.albevio.data.PlayerData;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.Tags;

/** Convierte mobs ordinarios en Élites o Alfas según amenaza y era. */
public final class MobScaler {

    public static final String TAG_SCALED = "gd_scaled";
    public static final String TAG_ALPHA = "gd_alpha";
    public static final String TAG_ELITE = "gd_elite";

    /**
     * Index i of SLOTS pairs with index i of every armor array; armorSet depends on this order.
     */
    private static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final Item[] LEATHER = {Items.LEATHER_HELMET, Items.LEATHER_CHESTPLATE,
            Items.LEATHER_LEGGINGS, Items.LEATHER_BOOTS};
    private static final Item[] GOLD = {Items.GOLDEN_HELMET, Items.GOLDEN_CHESTPLATE,
            Items.GOLDEN_LEGGINGS, Items.GOLDEN_BOOTS};
    private static final Item[] IRON = {Items.IRON_HELMET, Items.IRON_CHESTPLATE,
            Items.IRON_LEGGINGS, Items.IRON_BOOTS};
    private static final Item[] CHAIN = {Items.CHAINMAIL_HELMET, Items.CHAINMAIL_CHESTPLATE,
            Items.CHAINMAIL_LEGGINGS, Items.CHAINMAIL_BOOTS};
    private static final Item[] DIAMOND = {Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE,
            Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS};
    private static final Item[] NETHERITE = {Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE,
            Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS};

    /**
     * Each alpha receives two different entries from this list.
     */
    private static final String[] ABILITIES = {"warcry", "fireproof", "ultimatum", "summoner"};

    private MobScaler() {
    }

    /** ¿Puede este mob recibir perfil de dificultad? (excluye bosses) */
    public static boolean isScalable(Mob mob) {
        // Only Enemy mobs qualify; the listed bosses, slimes and anything in the BOSSES entity tag
        // are excluded.
        if (!(mob instanceof Enemy)) {
            return false;
        }
        if (mob instanceof WitherBoss || mob instanceof EnderDragon
                || mob instanceof ElderGuardian || mob instanceof Warden || mob instanceof Slime) {
            return false;
        }
        return !mob.getType().is(Tags.EntityTypes.BOSSES);
    }

    /**
     * Only these mob classes are given armor or weapons by the tier builders.
     */
    public static boolean canWear(Mob mob) {
        return mob instanceof Zombie || mob instanceof AbstractSkeleton || mob instanceof AbstractPiglin;
    }

    public static boolean has(Mob mob, String ability) {
        // Matches by substring within the comma-joined list that makeAlpha writes.
        return mob.getPersistentData().getString("gd_ability").contains(ability);
    }

    public static Holder<Enchantment> ench(Level level, ResourceKey<Enchantment> key) {
        // Both lookups throw if the enchantment registry or the key is absent.
        return level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(key);
    }

    /** Aplica el escalado por tier + el bono de corazones del jugador. Devuelve el tier. */
    public static int apply(Mob mob, ServerPlayer target, boolean forHorde, boolean forceAlpha) {
        // The heart bonus applies only on the first scaling, since applyTier returns 0 for an
        // already-scaled mob, so the bonus never stacks.
        int tier = applyTier(mob, target, forHorde, forceAlpha);
        if (tier > 0) {
            addHeartBonus(mob, target);
        }
        return tier;
    }

    /** Bono proporcional a los corazones totales del jugador. */
    private static void addHeartBonus(Mob mob, ServerPlayer target) {
        // The cast requires the mob to be in a server level.
        ServerLevel level = (ServerLevel) mob.level();
        if (!GDSettings.get(level.getServer()).heartScaling) {
            return;
        }
        double bonus = HeartRules.bonusHp(PlayerData.of(target).getHearts());
        if (bonus <= 0) {
            return;
        }
        addBase(mob, Attributes.MAX_HEALTH, bonus);
        // Raising max health does not raise current health, so the mob is healed to full; the
        // bonus is recorded in gd_heart_bonus.
        mob.setHealth(mob.getMaxHealth());
        mob.getPersistentData().putDouble("gd_heart_bonus", bonus);
    }

    private static int applyTier(Mob mob, ServerPlayer target, boolean forHorde, boolean forceAlpha) {
        // The tag is added before any roll, so even mobs that end up at tier 1 are never
        // reprocessed.
        if (mob.getTags().contains(TAG_SCALED)) {
            return 0;
        }
        mob.addTag(TAG_SCALED);
        ServerLevel level = (ServerLevel) mob.level();
        GDSettings s = GDSettings.get(level.getServer());
        PlayerData pd = PlayerData.of(target);
        int era = pd.getEra();
        double threat = pd.getThreat();
        RandomSource rng = mob.getRandom();
        CompoundTag nbt = mob.getPersistentData();
        nbt.putInt("gd_era", era);
        nbt.putUUID("gd_owner", target.getUUID());

        // --- ALFA ---
        if (s.alphas && era >= 2) {
            // Zero below threat 71. Threat 100 gives 0.04 + 0.14 = 0.18, or 0.27 at era 3.
            // forceAlpha skips the roll, but canSpawnAlpha must still pass; if it fails, the mob
            // falls through to the elite roll.
            double chance = threat >= 71 ? 0.04 + ((threat - 71) / 29.0) * 0.14 : 0;
            if (era >= 3) {
                chance *= 1.5;
            }
            if ((forceAlpha || rng.nextDouble() < chance) && AlphaRules.canSpawnAlpha(level, target)) {
                makeAlpha(mob, s, era, rng, nbt);
                return 3;
            }
        }

        // --- ÉLITE ---
        if (era >= 2) {
            double chance;
            // Chance jumps from 0.10 to just over 0.20 past threat 30. Example: threat 50 gives
            // 0.40. Threat 90 at era 3 in a horde gives 0.80 + 0.15 + 0.20 = 1.15, capped to 0.97.
            if (threat <= 30) {
                chance = 0.10;
            } else if (threat <= 70) {
                chance = 0.20 + (threat - 30) * 0.01;
            } else {
                chance = 0.60 + (threat - 70) * 0.01;
            }
            if (era >= 3) {
                chance += 0.15;
            }
            if (forHorde) {
                chance += 0.20;
            }
            chance = Math.min(chance, 0.97);
            if (rng.nextDouble() < chance) {
                makeElite(mob, s, era, rng, nbt);
                return 2;
            }
        }

        // --- NORMAL ---
        nbt.putInt("gd_tier", 1);
        // Tier-1 wearers with an empty chest slot get a random leather, gold or iron set 25% of
        // the time, without protection.
        if (canWear(mob) && mob.getItemBySlot(EquipmentSlot.CHEST).isEmpty() && rng.nextFloat() < 0.25F) {
            Item[] set = switch (rng.nextInt(3)) {
                case 0 -> LEATHER;
                case 1 -> GOLD;
                default -> IRON;
            };
            armorSet(mob, set, rng, 0.6F, 0);
        }
        return 1;
    }

    /**
     * The helmet (i = 0) is always set; each other piece is rolled against pieceChance, and
     * existing items in those slots are replaced. Example: 0.6 gives 1 + 3 × 0.6 = 2.8 pieces on
     * average.
     */
    private static void armorSet(Mob mob, Item[] set, RandomSource rng, float pieceChance, int protection) {
        Level level = mob.level();
        for (int i = 0; i < 4; i++) {
            if (i > 0 && rng.nextFloat() > pieceChance) {
                continue;
            }
            ItemStack stack = new ItemStack(set[i]);
            if (protection > 0) {
                stack.enchant(ench(level, Enchantments.PROTECTION), protection);
            }
            mob.setItemSlot(SLOTS[i], stack);
            mob.setDropChance(SLOTS[i], 0.03F);
        }
    }

    /**
     * Takes amp before dur, while the MobEffectInstance constructor takes duration first; the
     * effect is never ambient.
     */
    private static void effect(Mob mob, Holder<MobEffect> e, int amp, int dur, boolean particles) {
        mob.addEffect(new MobEffectInstance(e, dur, amp, false, particles));
    }

    /**
     * Does nothing when the mob lacks the attribute; the same holds for addBase.
     */
    private static void mulBase(Mob mob, Holder<Attribute> attr, double mul) {
        AttributeInstance i = mob.getAttribute(attr);
        if (i != null) {
            i.setBaseValue(i.getBaseValue() * mul);
        }
    }

    private static void addBase(Mob mob, Holder<Attribute> attr, double add) {
        AttributeInstance i = mob.getAttribute(attr);
        if (i != null) {
            i.setBaseValue(i.getBaseValue() + add);
        }
    }

    private static void makeElite(Mob mob, GDSettings s, int era, RandomSource rng, CompoundTag nbt) {
        mob.addTag(TAG_ELITE);
        nbt.putInt("gd_tier", 2);
        Level level = mob.level();
        // Health is multiplied by 1.5, or by 2 from era 3, then the mob is healed to the new
        // maximum.
        mulBase(mob, Attributes.MAX_HEALTH, era >= 3 ? 2.0 : 1.5);
        mob.setHealth(mob.getMaxHealth());
        mulBase(mob, Attributes.ATTACK_DAMAGE, era >= 3 ? 1.5 : 1.25);

        if (canWear(mob)) {
            Item[] set;
            int prot;
            if (era >= 3) {
                set = rng.nextFloat() < 0.4F ? NETHERITE : DIAMOND;
                prot = s.enchants ? 4 : 0;
            } else {
                set = rng.nextBoolean() ? CHAIN : IRON;
                prot = s.enchants ? 1 + rng.nextInt(2) : 0;
            }
            armorSet(mob, set, rng, era >= 3 ? 1.0F : 0.9F, prot);

            if (mob instanceof Zombie) {
                // The sword material follows the armor set chosen above.
                Item sword = era >= 3
                        ? (set == NETHERITE ? Items.NETHERITE_SWORD : Items.DIAMOND_SWORD)
                        : Items.IRON_SWORD;
                ItemStack w = new ItemStack(sword);
                if (s.enchants) {
                    if (era >= 3) {
                        w.enchant(ench(level, Enchantments.SHARPNESS), 4);
                        w.enchant(ench(level, Enchantments.FIRE_ASPECT), 2);
                    } else {
                        w.enchant(ench(level, Enchantments.SHARPNESS), 1 + rng.nextInt(2));
                    }
                }
                mob.setItemSlot(EquipmentSlot.MAINHAND, w);
                mob.setDropChance(EquipmentSlot.MAINHAND, 0.03F);
            } else if (mob instanceof AbstractSkeleton) {
                // Wither skeletons keep their weapon, and the bow enchants apply only when a bow
                // is held, so their weapon gets none.
                if (!mob.getMainHandItem().is(Items.BOW) && !(mob instanceof WitherSkeleton)) {
                    mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
                }
                if (s.enchants && mob.getMainHandItem().is(Items.BOW)) {
                    mob.getMainHandItem().enchant(ench(level, Enchantments.POWER),
                            era >= 3 ? 4 : 1 + rng.nextInt(2));
                    if (era >= 3) {
                        mob.getMainHandItem().enchant(ench(level, Enchantments.FLAME), 1);
                    }
                }
            }
        }

        if (s.effects) {
            if (era >= 3) {
                // From era 3 these effects last indefinitely with duration -1; at era 2 they last
                // 3600 ticks and only one of strength or resistance is given.
                effect(mob, MobEffects.DAMAGE_BOOST, 0, -1, true);
                effect(mob, MobEffects.MOVEMENT_SPEED, 0, -1, true);
                effect(mob, MobEffects.DAMAGE_RESISTANCE, 0, -1, true);
            } else {
                effect(mob, MobEffects.MOVEMENT_SPEED, 0, 3600, true);
                effect(mob, rng.nextBoolean() ? MobEffects.DAMAGE_BOOST : MobEffects.DAMAGE_RESISTANCE, 0, 3600, true);
            }
        }
        if (era >= 3) {
            // Only era 3 elites get this flag; makeAlpha sets it for every alpha.
            nbt.putBoolean("gd_blink", true);
        }
    }

    private static void makeAlpha(Mob mob, GDSettings s, int era, RandomSource rng, CompoundTag nbt) {
        mob.addTag(TAG_ALPHA);
        nbt.putInt("gd_tier", 3);
        Level level = mob.level();

        AttributeInstance scale = mob.getAttribute(Attributes.SCALE);
        if (scale != null) {
            // Sets a size between 1.15 and 1.20 when the mob has a scale attribute.
            scale.setBaseValue(1.15 + rng.nextDouble() * 0.05);
        }

        mulBase(mob, Attributes.MAX_HEALTH, era >= 3 ? 4.0 : 3.0);
        mob.setHealth(mob.getMaxHealth());
        mulBase(mob, Attributes.ATTACK_DAMAGE, era >= 3 ? 2.0 : 1.75);
        addBase(mob, Attributes.ARMOR, era >= 3 ? 8 : 5);
        addBase(mob, Attributes.ARMOR_TOUGHNESS, era >= 3 ? 4 : 2);
        AttributeInstance kb = mob.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
        if (kb != null) {
            // Both values are raised to at least 0.6 and 64 and are never lowered.
            kb.setBaseValue(Math.max(kb.getBaseValue(), 0.6));
        }
        AttributeInstance fr = mob.getAttribute(Attributes.FOLLOW_RANGE);
        if (fr != null) {
            fr.setBaseValue(Math.max(fr.getBaseValue(), 64));
        }

        if (canWear(mob)) {
            // pieceChance 1.0 always fills all four slots, so the enchant loop below finds armor
            // in each one.
            armorSet(mob, NETHERITE, rng, 1.0F, 0);
            if (s.enchants) {
                for (EquipmentSlot slot : SLOTS) {
                    ItemStack arm = mob.getItemBySlot(slot);
                    arm.enchant(ench(level, Enchantments.PROTECTION), 4);
                    arm.enchant(ench(level, Enchantments.UNBREAKING), 3);
                    arm.enchant(ench(level, Enchantments.THORNS), 3);
                }
            }
            if (mob instanceof Zombie) {
                ItemStack w = new ItemStack(Items.NETHERITE_SWORD);
                if (s.enchants) {
                    w.enchant(ench(level, Enchantments.SHARPNESS), 5);
                    w.enchant(ench(level, Enchantments.FIRE_ASPECT), 2);
                    w.enchant(ench(level, Enchantments.KNOCKBACK), 2);
                }
                mob.setItemSlot(EquipmentSlot.MAINHAND, w);
                mob.setDropChance(EquipmentSlot.MAINHAND, 0.05F);
            } else if (mob instanceof AbstractSkeleton) {
                if (!mob.getMainHandItem().is(Items.BOW) && !(mob instanceof WitherSkeleton)) {
                    mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
                }
                if (s.enchants && mob.getMainHandItem().is(Items.BOW)) {
                    mob.getMainHandItem().enchant(ench(level, Enchantments.POWER), 5);
                    mob.getMainHandItem().enchant(ench(level, Enchantments.FLAME), 1);
                    mob.getMainHandItem().enchant(ench(level, Enchantments.PUNCH), 2);
                }
            }
            // Overrides the 3% drop chance that armorSet set, raising it to 5%.
            for (EquipmentSlot slot : SLOTS) {
                mob.setDropChance(slot, 0.05F);
            }
        }

        if (s.effects) {
            // Amplifier 1 means level II from era 3; particles are hidden on alpha effects.
            int amp = era >= 3 ? 1 : 0;
            effect(mob, MobEffects.DAMAGE_BOOST, amp, -1, false);
            effect(mob, MobEffects.MOVEMENT_SPEED, amp, -1, false);
            effect(mob, MobEffects.DAMAGE_RESISTANCE, amp, -1, false);
            effect(mob, MobEffects.REGENERATION, 0, -1, false);
        }
        nbt.putBoolean("gd_blink", true);

        int a = rng.nextInt(ABILITIES.length);
        // b = (a + 1 + k) % 4 with k from 0 to 2, so b never equals a. Example: a = 2, k = 2 gives
        // 5 % 4 = 1.
        int b = (a + 1 + rng.nextInt(ABILITIES.length - 1)) % ABILITIES.length;
        nbt.putString("gd_ability", ABILITIES[a] + "," + ABILITIES[b]);

        mob.setCustomName(Component.literal("☠ Alfa ")
                .append(mob.getType().getDescription())
                .withStyle(ChatFormatting.DARK_RED));
        mob.setCustomNameVisible(true);
        // Keeps the alpha from despawning naturally.
        mob.setPersistenceRequired();
    }
}
