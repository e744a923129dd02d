// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = of(20, 1, 1024), ATTACK_DAMAGE = of(2, 0, 2048), SCALE = of(1, 0.0625, 16),
            ARMOR = of(0, 0, 30), ARMOR_TOUGHNESS = of(0, 0, 20), KNOCKBACK_RESISTANCE = of(0, 0, 1), FOLLOW_RANGE = of(32, 0, 2048);

    /**
     * Direct holders, not registered, unlike Minecraft's attributes.
     */
    private static Holder<Attribute> of(double def, double min, double max) { return Holder.direct(new Attribute(def, min, max)); }
}
