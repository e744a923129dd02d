/*
 * Raises a monolith block's level when the player asks. tryUpgrade reads the current level from
 * the block state, refuses at the maximum level, and checks overlap at the next level's radius
 * unless the player bypasses protection. It then lists each material cost against the inventory.
 * Only when every requirement is met does it remove the materials (except in creative) and write
 * the new level into the block state. count and take scan every inventory slot, and zone turns a
 * radius into readable chunk-size text.
 */
package com.albevio.logic;

import com.albevio.block.MonolithBlock;
import com.albevio.data.MonolithConfig;
import com.albevio.data.MonolithData;
import com.albevio.data.MonolithRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Mejora de un monolito: inventario, consumo de materiales y aplicación. */
public final class MonolithUpgrade {

    private MonolithUpgrade() {}

    /** Tamaño legible de la zona protegida para el nivel dado. */
    public static String zone(MonolithConfig cfg, int lvl) {
        // Radius 0 covers just the own chunk; radius 2 gives 5x5 chunks.
        int r = cfg.radius(lvl);
        return r == 0 ? "solo su propio chunk (1x1)"
                      : (2 * r + 1) + "x" + (2 * r + 1) + " chunks";
    }

    /** Cuántas unidades de un ítem tiene encima. */
    public static int count(Player p, Item item) {
        int n = 0;
        Inventory inv = p.getInventory();
        // Scans every container slot, which for the player inventory includes the armour and
        // offhand slots.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (s.is(item)) n += s.getCount();
        }
        return n;
    }

    /** Retira amount unidades del ítem indicado. */
    private static void take(Player p, Item item, int amount) {
        Inventory inv = p.getInventory();
        // Stops as soon as amount reaches 0; with stacks of 6 and 64 and a need of 10, it takes 6
        // and then 4. When there are too few items it silently takes what exists, so callers check
        // count first.
        for (int i = 0; i < inv.getContainerSize() && amount > 0; i++) {
            ItemStack s = inv.getItem(i);
            if (s.is(item)) {
                int t = Math.min(amount, s.getCount());
                s.shrink(t);
                amount -= t;
            }
        }
    }

    /** Intenta subir de nivel el monolito en pos con los materiales del jugador. */
    public static void tryUpgrade(ServerPlayer player, ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof MonolithBlock)) return;

        // The current level comes from the block state property, not from the registry.
        int lvl = state.getValue(MonolithBlock.LEVEL);
        MonolithConfig cfg = MonolithConfig.get(level.getServer());

        if (lvl >= MonolithRegistry.MAX_LEVEL) {
            player.displayClientMessage(Component.literal("Ya está al nivel máximo.")
                    .withStyle(ChatFormatting.GOLD), false);
            return;
        }

        // Anti-solape también con ampliaciones, salvo privilegio elevado.
        if (!ProtectionManager.bypass(player)) {
            // Checked at the next level's radius, excluding this monolith's own position so it
            // does not conflict with itself.
            MonolithData c = MonolithRules.findConflict(level, pos, lvl + 1, pos);
            if (c != null) {
                player.displayClientMessage(Component.literal("✋ No puedes ampliar a "
                        + zone(cfg, lvl + 1) + ": chocaría con la protección de "
                        + MonolithRules.label(c) + " (" + c.blockPos().toShortString() + ").")
                        .withStyle(ChatFormatting.RED), false);
                return;
            }
        }

        // instabuild is set in creative mode; such players pass every requirement and lose
        // nothing.
        boolean creative = player.getAbilities().instabuild;
        List<MonolithConfig.Req> reqs = cfg.cost(lvl + 1);

        boolean ok = true;
        player.displayClientMessage(Component.literal("Para mejorar a "
                + zone(cfg, lvl + 1) + " necesitas (en tu inventario):")
                .withStyle(ChatFormatting.GRAY), false);
        for (MonolithConfig.Req r : reqs) {
            // ok &= keeps the loop running after a failure, so every requirement line is shown
            // with its check mark or cross.
            boolean have = creative || count(player, r.item()) >= r.count();
            ok &= have;
            MutableComponent line = Component.literal("  " + (have ? "✔ " : "✘ ") + r.count() + "x ")
                    .append(r.item().getDescription())
                    .withStyle(have ? ChatFormatting.GREEN : ChatFormatting.RED);
            player.displayClientMessage(line, false);
        }
        // Nothing is consumed unless every requirement is met.
        if (!ok) return;

        // Materials are taken only after all checks pass, so a failed upgrade never partly empties
        // the inventory.
        if (!creative)
            for (MonolithConfig.Req r : reqs) take(player, r.item(), r.count());

        // Flag 3 notifies neighbours and sends the change to clients.
        level.setBlock(pos, state.setValue(MonolithBlock.LEVEL, lvl + 1), 3);
        // A null player means the sound plays for everyone nearby, the upgrading player included.
        level.playSound(null, pos, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 1.2f, 0.8f);
        level.sendParticles(ParticleTypes.END_ROD,
                pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5,
                40, 0.4, 0.8, 0.4, 0.05);
        player.displayClientMessage(Component.literal("¡El monolito se fortalece! Ahora protege "
                + zone(cfg, lvl + 1) + ".").withStyle(ChatFormatting.LIGHT_PURPLE), false);
    }
}
