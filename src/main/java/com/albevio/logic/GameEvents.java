/*
 * Static NeoForge game-bus handlers that layer an era and threat system onto vanilla play. Player
 * ticks, logins, respawns, clones and dimension changes keep max health and threat state per
 * player in step, and boss kills and dimension entry raise eras. Freshly spawned mobs near a
 * player get scaled and tagged "gd_scaled"; later handlers (mob tick, damage, death, drops) act
 * only on mobs carrying that tag or "gd_alpha" and on keys in their persistent data. The static
 * reentry flag is shared with the replacement creeper explosion to stop its own nested event from
 * being handled again.
 */
package com.albevio.logic;

import com.albevio.AlbeVio;
import com.albevio.admin.GDCommands;
import com.albevio.data.GDSettings;
import com.albevio.data.MonolithRegistry;
import com.albevio.data.PlayerData;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.joml.Vector3f;

/** Handles live interactions: era progression, mob scaling, bosses, alphas,
 *  explosions, fire immunity and respawn/login sync. */
@EventBusSubscriber(modid = "albevio", bus = EventBusSubscriber.Bus.GAME)
public final class GameEvents {
    private GameEvents() {}
    /** Guard against re-triggering our own modified explosions. */
    private static boolean reentry = false;

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent e) {
        GDCommands.register(e.getDispatcher());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent e) {
        // Both managers' clear routines run when the server stops, before any later server start
        // in the same process.
        ThreatManager.clear();
        HordeManager.clear();
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        if (p.tickCount % 20 != 0) return; // once per second
        // Re-applying every second keeps max health in step with heart counts changed anywhere
        // else; apply returns early when the modifier already matches, so the repeat costs little.
        HeartRules.apply(p);
        ThreatManager.secondTick(p);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // Rebuilds the max-health modifier from stored heart data first, then runs the threat
        // sync, monolith send and title show for the joining player.
        HeartRules.apply(p);
        ThreatManager.sync(p);
        MonolithSync.send(p);
        TitleHelper.show(p);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        // Only the UUID is read, so no ServerPlayer check is needed here.
        ThreatManager.forget(e.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // Max health is not re-applied here because onClone already did it for the new player
        // entity.
        ThreatManager.sync(p);
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone e) {
        // The copy must come before apply, since apply reads the heart counts from the new
        // entity's data.
        PlayerData.copy(e.getOriginal(), e.getEntity());
        if (e.getEntity() instanceof ServerPlayer p) {
            HeartRules.apply(p);
            // After death, respawn at the (possibly changed) full max health.
            if (e.isWasDeath()) {
                p.setHealth(p.getMaxHealth());
            }
        }
    }

    @SubscribeEvent
    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // Entering the End passes era 3 and the Nether era 2; any other destination raises
        // nothing, but sync still runs.
        if (e.getTo() == Level.END) ThreatManager.raiseEra(p, 3);
        else if (e.getTo() == Level.NETHER) ThreatManager.raiseEra(p, 2);
        ThreatManager.sync(p);
    }

    /** Nearest player (ignoring creative if configured), for difficulty sources. */
    private static ServerPlayer nearest(ServerLevel level, double x, double y, double z, double range) {
        boolean ignoreCreative = GDSettings.get(level.getServer()).ignoreCreative;
        // Spectators are always excluded; creative players are excluded only while the
        // ignoreCreative setting is on.
        Player pl = level.getNearestPlayer(x, y, z, range, en -> !en.isSpectator()
                && !(ignoreCreative && en instanceof Player pp && pp.isCreative()));
        // Null when nobody qualifies within range or the nearest match is not a ServerPlayer;
        // callers treat null as "do nothing".
        return pl instanceof ServerPlayer sp ? sp : null;
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        // Entities loaded from saved chunks are skipped, so only fresh spawns are scaled or armed
        // here.
        if (e.getLevel().isClientSide() || e.loadedFromDisk()) return;
        if (!(e.getLevel() instanceof ServerLevel level)) return;
        Entity ent = e.getEntity();

        // Era 2+: skeleton arrows carry slowness or weakness.
        if (ent instanceof Arrow arrow && arrow.getOwner() instanceof AbstractSkeleton sk) {
            // The check uses the skeleton's current target's era, not whoever the arrow later
            // hits; either effect lasts 100 ticks (5 s) at amplifier 0.
            if (sk.getTarget() instanceof ServerPlayer sp
                    && PlayerData.of(sp).getEra() >= 2
                    && GDSettings.get(level.getServer()).effects) {
                if (sk.getRandom().nextBoolean()) {
                    arrow.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 0));
                } else {
                    arrow.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0));
                }
            }
            // Every skeleton arrow stops here, whether or not an effect was added.
            return;
        }

        if (!(ent instanceof Mob mob) || !MobScaler.isScalable(mob)) return;
        // Mobs spawned by summon are tagged before addFreshEntity, so this guard keeps them from
        // being scaled a second time.
        if (mob.getTags().contains("gd_scaled")) return;
        // With no qualifying player within 80 blocks the mob stays unscaled and the later
        // tag-based rules never touch it.
        ServerPlayer target = nearest(level, mob.getX(), mob.getY(), mob.getZ(), 80);
        if (target != null) MobScaler.apply(mob, target, false, false);
    }

    @SubscribeEvent
    public static void onMobTick(EntityTickEvent.Post e) {
        if (!(e.getEntity() instanceof Mob mob) || mob.level().isClientSide) return;
        ServerLevel level = (ServerLevel) mob.level();

        // Era 2+: zombies hunting a player don't burn in sunlight.
        if (mob instanceof Zombie z && z.getRemainingFireTicks() > 0
                && z.getTarget() instanceof ServerPlayer sp) {
            // Any fire on a qualifying zombie is cleared whatever its source, but only in daylight
            // under open sky and outside water, rain and lava, so lava still burns it.
            if (GDSettings.get(level.getServer()).sunZombies
                    && PlayerData.of(sp).getEra() >= 2
                    && level.isDay() && level.canSeeSky(z.blockPosition())
                    && !z.isInWaterOrRain() && !z.isInLava()) {
                z.setRemainingFireTicks(0);
            }
        }

        // Everything below applies only to mobs that were scaled.
        if (!mob.getTags().contains("gd_scaled")) return;
        CompoundTag data = mob.getPersistentData();
        // Periodic actions below key off this counter: every 5, 20, 60, 100 and 300 ticks.
        int t = mob.tickCount;

        // Alpha presence: a red aura of particles.
        if (mob.getTags().contains("gd_alpha")) {
            // Every 5 ticks: 4 red dust and 2 smoke particles centred at mid-height, spread half
            // the width sideways and a third of the height vertically.
            if (t % 5 == 0) {
                level.sendParticles(new DustParticleOptions(new Vector3f(0.75f, 0.05f, 0.05f), 1.4f),
                        mob.getX(), mob.getY() + mob.getBbHeight() / 2, mob.getZ(),
                        4, mob.getBbWidth() / 2, mob.getBbHeight() / 3, mob.getBbWidth() / 2, 0);
                level.sendParticles(ParticleTypes.SMOKE, mob.getX(), mob.getY() + mob.getBbHeight() / 2, mob.getZ(),
                        2, mob.getBbWidth() / 2, mob.getBbHeight() / 3, mob.getBbWidth() / 2, 0.01);
            }
            // War cry every 100 ticks (5 s); fire is cleared on every tick for fireproof alphas.
            if (MobScaler.has(mob, "warcry") && t % 100 == 0) warCry(level, mob);
            if (MobScaler.has(mob, "fireproof") && mob.getRemainingFireTicks() > 0) mob.setRemainingFireTicks(0);
            if (MobScaler.has(mob, "summoner") && t % 300 == 0 && mob.getTarget() != null) {
                // Counts other scaled mobs within 24 blocks; summoned zombies are tagged too, so
                // they count. With 7 around, 2 are summoned, giving 9, and the next check at 300
                // ticks summons none.
                int around = level.getEntitiesOfClass(Mob.class, mob.getBoundingBox().inflate(24),
                        m -> m != mob && m.getTags().contains("gd_scaled")).size();
                if (around < 8) summon(level, mob, 2, mob.getTarget());
            }
            // Keep targeting the owning player while they are within 64 blocks.
            if (t % 20 == 0 && data.hasUUID("gd_owner")) {
                // Null when the owner is offline, in which case the current target is left alone.
                ServerPlayer owner = level.getServer().getPlayerList().getPlayer(data.getUUID("gd_owner"));
                // Squared distance against 64*64 = 4096 avoids a square root, and the same-level
                // check keeps mobs from chasing across dimensions.
                if (owner != null && owner.isAlive() && !owner.isSpectator() && owner.level() == level
                        && mob.distanceToSqr(owner) < 64 * 64 && mob.getTarget() != owner) {
                    mob.setTarget(owner);
                }
            }
        }

        // Blink is checked every 60 ticks for any scaled mob with the flag, not just alphas.
        if (t % 60 == 0 && data.getBoolean("gd_blink")) blink(level, mob);
    }

    private static void warCry(ServerLevel level, Mob alpha) {
        // Picks up every Enemy mob within 16 blocks, scaled or not, except the alpha itself.
        List<Mob> near = level.getEntitiesOfClass(Mob.class, alpha.getBoundingBox().inflate(16),
                m -> m != alpha && m instanceof Enemy);
        // With nobody to buff, the roar is not played either.
        if (near.isEmpty()) return;
        for (Mob m : near) {
            // Strength and Speed at amplifier 0 for 200 ticks (10 s), refreshed every 100 ticks
            // while the alpha lives.
            m.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 200, 0));
            m.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 0));
        }
        level.playSound(null, alpha.blockPosition(), SoundEvents.RAVAGER_ROAR, SoundSource.HOSTILE, 1.2f, 0.8f);
    }

    private static void blink(ServerLevel level, Mob mob) {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        double dist = mob.distanceTo(target);
        // Blinks only between 8 and 28 blocks. The jump is min(6, dist - 3) along a direction that
        // includes height: at 8 blocks it moves 5 and lands 3 away, at 20 it moves 6 and lands 14
        // away.
        if (dist < 8 || dist > 28) return;
        Vec3 dir = target.position().subtract(mob.position()).normalize();
        Vec3 dest = mob.position().add(dir.scale(Math.min(6, dist - 3)));
        // When no suitable spot is found, randomTeleport returns false and no sound or particles
        // play.
        if (mob.randomTeleport(dest.x, dest.y, dest.z, true)) {
            level.playSound(null, mob.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1, 1);
            level.sendParticles(ParticleTypes.PORTAL, mob.getX(), mob.getY() + 1, mob.getZ(),
                    20, 0.3, 0.5, 0.3, 0.2);
        }
    }

    // ---------------------------------------------------------------
    // Era 2: creeper blasts near such players get a larger radius.
    // ---------------------------------------------------------------
    @SubscribeEvent
    public static void onExplosionStart(ExplosionEvent.Start e) {
        // level.explode below raises this event again with the creeper as source; the flag lets
        // that nested event through instead of cancelling and replacing it forever.
        if (reentry) return;
        if (!(e.getLevel() instanceof ServerLevel level)) return;
        Explosion ex = e.getExplosion();
        if (!(ex.getDirectSourceEntity() instanceof Creeper c)) return;
        ServerPlayer sp = nearest(level, c.getX(), c.getY(), c.getZ(), 64);
        if (sp == null) return;
        // The era is that of the nearest player within 64 blocks, not of whoever is hit.
        if (PlayerData.of(sp).getEra() < 2) return;
        // The original explosion is cancelled and the blast below takes its place.
        e.setCanceled(true);
        // Replacement blast at the creeper's position, doubled for charged creepers.
        float radius = 3.75F * (c.isPowered() ? 2.0F : 1.0F);
        reentry = true;
        try {
            level.explode(c, c.getX(), c.getY(), c.getZ(), radius, Level.ExplosionInteraction.MOB);
        } finally {
            // Reset in finally so a throw from explode cannot leave every later explosion
            // unhandled.
            reentry = false;
        }
    }

    // ---------------------------------------------------------------
    // Damage rules: Alpha fireproof, mercy for players behind the mob's era.
    // ---------------------------------------------------------------
    @SubscribeEvent
    public static void onDamage(LivingIncomingDamageEvent e) {
        LivingEntity victim = e.getEntity();
        if (victim.level().isClientSide) return;
        DamageSource src = e.getSource();

        if (victim instanceof Mob m && m.getTags().contains("gd_alpha") && MobScaler.has(m, "fireproof")) {
            // Fire- and fall-tagged damage is cancelled outright; return skips the player rule
            // below, which could not match a mob victim anyway.
            if (src.is(DamageTypeTags.IS_FIRE) || src.is(DamageTypeTags.IS_FALL)) {
                e.setCanceled(true);
                return;
            }
        }

        // getEntity is the causing entity, so projectiles fired by a scaled mob count as well as
        // melee.
        if (victim instanceof ServerPlayer sp && src.getEntity() instanceof Mob attacker
                && attacker.getTags().contains("gd_scaled")) {
            CompoundTag ad = attacker.getPersistentData();
            // Only tier 2 and above scaled mobs trigger this reduction.
            if (ad.getInt("gd_tier") >= 2) {
                int victimEra = PlayerData.of(sp).getEra();
                int mobEra = ad.getInt("gd_era");
                if (victimEra < mobEra) {
                    // Each era the player is behind removes 25%, floored at 50%: 1 behind gives
                    // 0.75, 2 or more give 0.5. With 20 max health the cap is 8, so a 30-point hit
                    // at 1 behind becomes 22.5 and then 8.
                    float factor = Math.max(0.5f, 1.0f - 0.25f * (mobEra - victimEra));
                    float cap = sp.getMaxHealth() * 0.4f;
                    // The cap applies only in this behind-era case.
                    e.setAmount(Math.min(e.getAmount() * factor, cap));
                }
            }
        }
    }

    /** Alpha bane: bonus damage dealt to Alphas by direct attackers carrying it. */
    @SubscribeEvent
    public static void onDamagePre(LivingDamageEvent.Pre e) {
        LivingEntity victim = e.getEntity();
        if (victim.level().isClientSide) return;
        DamageSource src = e.getSource();
        if (!(victim instanceof Mob am && am.getTags().contains("gd_alpha"))) return;
        // Only direct hits count: a projectile's direct entity is the projectile, so bows and
        // thrown items get no bonus.
        if (!(src.getEntity() instanceof LivingEntity att) || src.getDirectEntity() != att) return;
        int lvl = AlphaRules.alphaBaneLevel(att);
        // Level 1 adds 3, level 2 adds 5, level 3 adds 7 on top of the damage already computed.
        if (lvl > 0) e.setNewDamage(e.getNewDamage() + 3.0F + 2.0F * (lvl - 1));
    }

    // ---------------------------------------------------------------
    // Era 3: shields no longer block phantoms.
    // ---------------------------------------------------------------
    @SubscribeEvent
    public static void onShield(LivingShieldBlockEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        if (!(e.getDamageSource().getEntity() instanceof Phantom)) return;
        // From era 3 a phantom hit goes through the shield, which then goes on a 60-tick (3 s)
        // cooldown and is lowered.
        if (PlayerData.of(sp).getEra() >= 3) {
            e.setBlocked(false);
            sp.getCooldowns().addCooldown(Items.SHIELD, 60);
            sp.stopUsingItem();
        }
    }

    // ---------------------------------------------------------------
    // Deaths: era progression from bosses, ultimatum, alpha kills.
    // ---------------------------------------------------------------
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e) {
        LivingEntity dead = e.getEntity();
        if (dead.level().isClientSide || !(dead.level() instanceof ServerLevel level)) return;
        // Kills by a player's projectiles count, since getEntity returns the shooter.
        ServerPlayer killer = e.getSource().getEntity() instanceof ServerPlayer sp ? sp : null;

        if (killer != null) {
            // Era changes happen only when a player is the killer.
            if (dead instanceof EnderDragon) ThreatManager.raiseEra(killer, 3);
            else if (dead instanceof WitherBoss || dead instanceof ElderGuardian) ThreatManager.raiseEra(killer, 2);
        }

        if (dead instanceof Mob mob && mob.getTags().contains("gd_scaled")) {
            // Horde tracking is told about every scaled mob death, with or without a killer.
            HordeManager.onMobDeath(mob);
            // Together with the else branch, each Enemy a player kills reaches onKill once, scaled
            // or not.
            if (killer != null && mob instanceof Enemy) ThreatManager.onKill(killer);
            if (mob.getTags().contains("gd_alpha")) {
                // The ultimatum fires even without a player killer; the zombies then spawn with no
                // target.
                if (MobScaler.has(mob, "ultimatum")) ultimatum(level, mob, killer);
                // Killing the alpha lowers the killer's threat by 20-30%.
                if (killer != null) {
                    // 20 plus 0..10 gives 20..30; the same number is shown in the message.
                    int reduction = 20 + mob.getRandom().nextInt(11);
                    ThreatManager.add(killer, -reduction);
                    killer.sendSystemMessage(Component.literal(
                            "[⚔] Has acabado con el Alfa. La presencia enemiga en la zona se disipa. (-" + reduction + "% Amenaza)")
                            .withStyle(ChatFormatting.GREEN));
                }
            }
        } else if (killer != null && dead instanceof Enemy) {
            ThreatManager.onKill(killer);
        }
    }

    /** Alpha death curse: explosion + 3-4 zombies. */
    private static void ultimatum(ServerLevel level, Mob alpha, ServerPlayer killer) {
        // Null source and the NONE interaction produce a 2.5 blast that damages entities but
        // breaks no blocks.
        level.explode(null, alpha.getX(), alpha.getY(), alpha.getZ(), 2.5F, Level.ExplosionInteraction.NONE);
        // 3 or 4 zombies.
        summon(level, alpha, 3 + alpha.getRandom().nextInt(2), killer);
    }

    private static void summon(ServerLevel level, Mob alpha, int n, LivingEntity target) {
        RandomSource r = alpha.getRandom();
        for (int i = 0; i < n; i++) {
            // create may return null; that zombie is skipped.
            Zombie z = EntityType.ZOMBIE.create(level);
            if (z == null) continue;
            // Spread up to 2 blocks either way on x and z at the alpha's height, with a random
            // yaw.
            z.moveTo(alpha.getX() + (r.nextDouble() - 0.5) * 4, alpha.getY(),
                    alpha.getZ() + (r.nextDouble() - 0.5) * 4, r.nextFloat() * 360, 0);
            // A zombie that would land in a protected spot is dropped, so fewer than n may appear.
            if (MonolithRegistry.isProtected(level, z.blockPosition())) continue;
            z.finalizeSpawn(level, level.getCurrentDifficultyAt(z.blockPosition()), MobSpawnType.EVENT, null);
            // Tagged before joining the level so onJoin skips scaling it, while it still counts
            // toward the summoner cap and horde death tracking.
            z.addTag("gd_scaled");
            if (target != null) z.setTarget(target);
            level.addFreshEntity(z);
        }
    }

    /** Alpha generosity: always incense + broken heart, enchanted book(s). */
    private static final List<ResourceKey<Enchantment>> BOOK_ENCHANTS = List.of(
            Enchantments.PROTECTION, Enchantments.SHARPNESS, Enchantments.EFFICIENCY, Enchantments.UNBREAKING,
            Enchantments.POWER, Enchantments.FORTUNE, Enchantments.MENDING);
    /**
     * Indexed in parallel with BOOK_ENCHANTS, so both must keep the same order and length: index 1
     * gives Sharpness 5, index 6 Mending 1.
     */
    private static final int[] BOOK_LEVELS = {4, 5, 5, 3, 5, 3, 1};

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent e) {
        if (!(e.getEntity() instanceof Mob mob) || !mob.getTags().contains("gd_alpha")) return;
        if (!(mob.level() instanceof ServerLevel level)) return;
        RandomSource r = mob.getRandom();
        // 1 or 2 incense and 1 or 2 broken hearts, added on every alpha death.
        e.getDrops().add(new ItemEntity(level, mob.getX(), mob.getY(), mob.getZ(),
                new ItemStack(AlbeVio.PEACE_INCENSE.get(), 1 + r.nextInt(2))));
        e.getDrops().add(new ItemEntity(level, mob.getX(), mob.getY(), mob.getZ(),
                new ItemStack(AlbeVio.BROKEN_HEART.get(), 1 + r.nextInt(2))));

        // Half the time, also drop a bane book.
        if (r.nextFloat() < 0.5f) {
            // Passes a level of 1 to 3; an empty result adds nothing.
            ItemStack bane = AlphaRules.baneBook(level, 1 + r.nextInt(3));
            if (!bane.isEmpty()) e.getDrops().add(new ItemEntity(level, mob.getX(), mob.getY(), mob.getZ(), bane));
        }

        // 1 or 2 books, each drawn independently, so the same enchantment can drop twice.
        int books = 1 + r.nextInt(2);
        for (int i = 0; i < books; i++) {
            int idx = r.nextInt(BOOK_ENCHANTS.size());
            ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
            Holder<Enchantment> h = MobScaler.ench(level, BOOK_ENCHANTS.get(idx));
            // The level comes from BOOK_LEVELS, not from chance.
            book.enchant(h, BOOK_LEVELS[idx]);
            e.getDrops().add(new ItemEntity(level, mob.getX(), mob.getY(), mob.getZ(), book));
        }
    }
}
