// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.enchantment.Enchantments (the keys the mod names).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final ResourceKey<Enchantment> PROTECTION = key("protection"), SHARPNESS = key("sharpness"),
            EFFICIENCY = key("efficiency"), UNBREAKING = key("unbreaking"), POWER = key("power"),
            FORTUNE = key("fortune"), MENDING = key("mending"), FIRE_ASPECT = key("fire_aspect"),
            FLAME = key("flame"), THORNS = key("thorns"), KNOCKBACK = key("knockback"), PUNCH = key("punch");

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }
}
