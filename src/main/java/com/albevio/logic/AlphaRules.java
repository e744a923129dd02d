/*
 * Holds static rules for "Alpha" mobs owned by players. A mob counts as a player's Alpha when it
 * is alive, carries the "gd_alpha" tag and stores that player's UUID under "gd_owner" in its
 * persistent data. alphasOf finds these around the player and feeds both the per-player cap check
 * (192-block box) and the despawn sweep (128-block box). The rest reads the level of the
 * alpha_bane enchantment on a held weapon, or builds an enchanted book carrying it.
 */
package com.albevio.logic;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

/** Reglas del Alfa: tope por jugador, despawn y el encantamiento anti-Alfa. */
public final class AlphaRules {

    private AlphaRules() {}

    /** Máximo de Alfas vivos por jugador. */
    public static final int MAX_ALPHAS_PER_PLAYER = 3;

    /**
     * Enchantments are looked up in the level's registry at runtime, so both methods that use this
     * key handle its absence.
     */
    public static final ResourceKey<Enchantment> ALPHA_BANE = ResourceKey.create(
            Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("albevio", "alpha_bane"));

    private static boolean ownedAlpha(Mob m, UUID owner) {
        CompoundTag data = m.getPersistentData();
        return m.isAlive() && m.getTags().contains("gd_alpha")
                && data.hasUUID("gd_owner") && data.getUUID("gd_owner").equals(owner);
    }

    /**
     * Inflating the bounding box makes a cube, not a sphere, so a mob up to range blocks away on
     * every axis at once, near a corner, still counts.
     */
    private static List<Mob> alphasOf(ServerLevel level, ServerPlayer sp, double range) {
        UUID uuid = sp.getUUID();
        return level.getEntitiesOfClass(Mob.class, sp.getBoundingBox().inflate(range),
                m -> ownedAlpha(m, uuid));
    }

    /** true si el jugador aún puede invocar otro Alfa cerca. */
    public static boolean canSpawnAlpha(ServerLevel level, ServerPlayer sp) {
        // Only Alphas inside the 192-block box count: with 2 nearby it returns true, with 3 it
        // returns false, and Alphas farther away never block a spawn.
        return alphasOf(level, sp, 192.0).size() < MAX_ALPHAS_PER_PLAYER;
    }

    /** Desvanece los Alfas propios del jugador en un radio de 128 bloques (amenaza a 0). */
    public static void despawnNearby(ServerPlayer sp) {
        ServerLevel level = (ServerLevel) sp.level();
        List<Mob> alphas = alphasOf(level, sp, 128.0);
        // With no Alphas nearby, nothing happens and no message is sent.
        if (alphas.isEmpty()) return;
        for (Mob m : alphas) {
            // 25 puffs at the mob's mid-height, spread over half its width and a third of its
            // height.
            level.sendParticles(ParticleTypes.POOF, m.getX(), m.getY() + m.getBbHeight() / 2.0F,
                    m.getZ(), 25, m.getBbWidth() / 2.0F, m.getBbHeight() / 3.0F, m.getBbWidth() / 2.0F, 0.05);
            // Removes the mob without a death, so it drops no loot.
            m.discard();
        }
        sp.sendSystemMessage(Component.literal(
                "[☮] La amenaza ha llegado a 0. Los Alfas cercanos se desvanecen.").withStyle(ChatFormatting.AQUA));
    }

    // --- Encantamiento Anti-Alfa ---

    /** Nivel del Anti-Alfa en el arma del atacante (0 si no la tiene). */
    public static int alphaBaneLevel(LivingEntity attacker) {
        ItemStack weapon = attacker.getMainHandItem();
        if (weapon.isEmpty()) return 0;
        // Returns 0 if the enchantment isn't present in the registry, as well as when the weapon
        // lacks it.
        return attacker.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ALPHA_BANE)
                .map(holder -> EnchantmentHelper.getItemEnchantmentLevel(holder, weapon))
                .orElse(0);
    }

    /** Libro del Anti-Alfa a nivel dado (vacío si el encantamiento no está registrado). */
    public static ItemStack baneBook(Level level, int lvl) {
        return level.registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ALPHA_BANE)
                .map(holder -> {
                    ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
                    // Applies the enchantment at the given level to a fresh book.
                    book.enchant(holder, lvl);
                    return book;
                })
                .orElse(ItemStack.EMPTY);
    }
}
