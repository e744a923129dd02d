/*
 * Defines consumable heart items in black, purple and green variants; each one, when consumed,
 * adds one to its own counter in the player's PlayerData. use refuses to start on the server if
 * problem reports a reason, and finishUsingItem checks again before it raises the counter, calls
 * HeartRules.apply, heals, clamps health and shows a message and particles. The Kind enum links
 * each variant to its text, color, particle, PlayerData accessor and cap.
 */
package com.albevio.item;

import com.albevio.data.PlayerData;
import com.albevio.logic.HeartRules;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Consumibles de vidas. El estado vive en PlayerData. */
public class BonusHeartItem extends Item {

    /**
     * The plural form fills the "maximum reached" message, and the label fills the success
     * message.
     */
    public enum Kind {
        BLACK("Corazón Negro", "negros", ChatFormatting.DARK_GRAY, ParticleTypes.SMOKE),
        PURPLE("Corazón Morado", "morados", ChatFormatting.DARK_PURPLE, ParticleTypes.WITCH),
        GREEN("Corazón Verde", "verdes", ChatFormatting.GREEN, ParticleTypes.HAPPY_VILLAGER);

        final String label;
        final String plural;
        final ChatFormatting color;
        final ParticleOptions particle;

        Kind(String label, String plural, ChatFormatting color, ParticleOptions particle) {
            this.label = label;
            this.plural = plural;
            this.color = color;
            this.particle = particle;
        }

        /**
         * Reads the PlayerData counter that belongs to this kind; set writes the same counter.
         */
        int count(PlayerData data) {
            return switch (this) {
                case BLACK -> data.getBlack();
                case PURPLE -> data.getPurple();
                case GREEN -> data.getGreen();
            };
        }

        void set(PlayerData data, int value) {
            switch (this) {
                case BLACK -> data.setBlack(value);
                case PURPLE -> data.setPurple(value);
                case GREEN -> data.setGreen(value);
            }
        }

        /** Máximo por jugador según las reglas del mod. */
        int max() {
            return switch (this) {
                // The cap check in problem is never reached for BLACK, so this value only matters
                // to callers of max.
                case BLACK -> Integer.MAX_VALUE; // sin límite propio: lo limita problem()
                case PURPLE -> HeartRules.MAX_PURPLE;
                case GREEN -> HeartRules.MAX_GREEN;
            };
        }
    }

    private final Kind kind;

    public BonusHeartItem(Properties properties, Kind kind) {
        super(properties);
        this.kind = kind;
    }

    public static BonusHeartItem black(Properties p) {
        return new BonusHeartItem(p, Kind.BLACK);
    }

    public static BonusHeartItem purple(Properties p) {
        return new BonusHeartItem(p, Kind.PURPLE);
    }

    public static BonusHeartItem green(Properties p) {
        return new BonusHeartItem(p, Kind.GREEN);
    }

    /** Motivo por el que no se puede consumir, o null si se puede. */
    private String problem(PlayerData data) {
        if (kind == Kind.BLACK) {
            // A black heart is refused if one more would bring HeartRules.netExtra below
            // HeartRules.MIN_NET_EXTRA, for example when netExtra already equals that minimum.
            if (HeartRules.netExtra(data) - 1 < HeartRules.MIN_NET_EXTRA) {
                return "No puedes reducir más tu vida máxima.";
            }
        } else if (kind.count(data) >= kind.max()) {
            return "Ya alcanzaste el máximo de corazones " + kind.plural + " (" + kind.max() + ").";
        }
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The check runs only on the server, where PlayerData is read; on the client the call goes
        // straight to Item.use.
        if (!level.isClientSide && player instanceof ServerPlayer sp) {
            String why = problem(PlayerData.of(sp));
            if (why != null) {
                // The true flag shows the reason above the hotbar instead of in chat.
                sp.displayClientMessage(Component.literal(why).withStyle(ChatFormatting.RED), true);
                return InteractionResultHolder.fail(player.getItemInHand(hand));
            }
        }
        return super.use(level, player, hand);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide && entity instanceof ServerPlayer sp && level instanceof ServerLevel sl) {
            PlayerData d = PlayerData.of(sp);
            // State may change between starting and finishing, so the check repeats here; a
            // refusal returns the stack as it is, bypassing super.finishUsingItem.
            if (problem(d) != null) return stack; // respaldo: nunca consumir de más
            kind.set(d, kind.count(d) + 1);
            // Called after the counter goes up, so it sees the new value.
            HeartRules.apply(sp);

            if (kind != Kind.BLACK) {
                // Purple and green restore 2 health points, which is one heart.
                sp.heal(2f);
            }
            // Clamps health whenever it exceeds the maximum, for example after a black heart
            // lowers the maximum or after the heal.
            if (sp.getHealth() > sp.getMaxHealth()) {
                sp.setHealth(sp.getMaxHealth());
            }
            // Built after the increment, so a purple count moving from 1 to 2 shows "(2/" followed
            // by the cap; black shows no progress.
            String progress = kind == Kind.BLACK ? "" : " (" + kind.count(d) + "/" + kind.max() + ")";
            String sign = kind == Kind.BLACK ? "-1" : "+1";
            sp.displayClientMessage(Component.literal(sign + " ♥  " + kind.label + progress
                            + " - Vida máxima: " + (int) sp.getMaxHealth())
                    .withStyle(kind.color), true);
            // Sends 16 particles of the kind, centred 1.2 blocks above the player's feet and
            // spread 0.4/0.5/0.4 on each axis.
            sl.sendParticles(kind.particle, sp.getX(), sp.getY() + 1.2, sp.getZ(),
                    16, 0.4, 0.5, 0.4, 0.02);
        }
        return super.finishUsingItem(stack, level, entity);
    }
}
