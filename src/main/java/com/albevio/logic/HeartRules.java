/*
 * Turns a player's stored heart counts into extra max health, adding 2 HP per net heart. apply
 * keeps one modifier under a fixed id: it adds or replaces it when the value changes and removes
 * it at zero. GameEvents calls it every second, on login and after cloning.
 */
package com.albevio.logic;

import com.albevio.data.PlayerData;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Heart math: each net extra heart adds 2 HP to max health above the vanilla
 * base, applied through a single attribute modifier.
 */
public final class HeartRules {
    private HeartRules() {}

    public static final int MAX_HEARTS = 20;
    public static final double HP_PER_HEART = 2.0;
    public static final int MAX_PURPLE = 15;
    public static final int MAX_GREEN = 10;
    public static final int MIN_NET_EXTRA = -8;
    private static final ResourceLocation MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("albevio", "red_hearts");

    public static double bonusHp(int hearts) {
        return hearts * HP_PER_HEART;
    }

    /** Net balance of the heart economy — what actually feeds max health. */
    public static int netExtra(PlayerData d) {
        // Black hearts subtract: 3 red, 2 purple, 1 green and 4 black give 2, which is 4 HP; a
        // negative net lowers max health below base.
        return d.getHearts() + d.getPurple() + d.getGreen() - d.getBlack();
    }

    public static void apply(ServerPlayer p) {
        AttributeInstance attr = p.getAttribute(Attributes.MAX_HEALTH);
        if (attr == null) return;
        double want = bonusHp(netExtra(PlayerData.of(p)));
        AttributeModifier cur = attr.getModifier(MODIFIER_ID);
        // At zero the modifier is removed rather than kept as a zero-value entry.
        if (want == 0) {
            if (cur != null) attr.removeModifier(MODIFIER_ID);
            return;
        }
        // The once-per-second caller hits this early return whenever nothing has changed.
        if (cur != null && cur.amount() == want) return;
        attr.addOrReplacePermanentModifier(
                new AttributeModifier(MODIFIER_ID, want, AttributeModifier.Operation.ADD_VALUE));
    }
}
