// Stand-in for Minecraft 1.21.1's net.minecraft.world.effect.MobEffects (registered in BuiltInRegistries.MOB_EFFECT).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = of("speed"), MOVEMENT_SLOWDOWN = of("slowness"), DAMAGE_BOOST = of("strength"),
            REGENERATION = of("regeneration"), DAMAGE_RESISTANCE = of("resistance"), FIRE_RESISTANCE = of("fire_resistance"), WEAKNESS = of("weakness");

    /**
     * Returns a direct holder, where Minecraft returns the registry's reference holder.
     */
    private static Holder<MobEffect> of(String id) {
        return Holder.direct(BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.withDefaultNamespace(id), new MobEffect()));
    }
}
