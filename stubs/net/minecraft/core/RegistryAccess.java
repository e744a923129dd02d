// Stand-in for Minecraft 1.21.1's net.minecraft.core.RegistryAccess, with one shared working instance.
package net.minecraft.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key);

    static RegistryAccess builtin() { return BuiltinAccess.INSTANCE; }
}

// Host part: built-in registries, plus ENCHANTMENT (vanilla keys + data/<ns>/enchantment/<path>.json) and STRUCTURE.
final class BuiltinAccess implements RegistryAccess {
    static final BuiltinAccess INSTANCE = new BuiltinAccess();
    private final Map<ResourceKey<?>, Registry<?>> registries = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    @Override public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> r = registries.computeIfAbsent(key, BuiltinAccess::make);
        if (r == null) throw new IllegalStateException("Missing registry: " + key.location());
        return (Registry<E>) r;
    }

    private static Registry<?> make(ResourceKey<?> k) {
        if (k == Registries.ITEM) return BuiltInRegistries.ITEM;
        if (k == Registries.BLOCK) return BuiltInRegistries.BLOCK;
        if (k == Registries.ENTITY_TYPE) return BuiltInRegistries.ENTITY_TYPE;
        if (k == Registries.MOB_EFFECT) return BuiltInRegistries.MOB_EFFECT;
        // Every enchantment and structure here is a blank object with no data; in Minecraft each
        // is built from its data pack definition, with its effects or generation settings.
        if (k == Registries.ENCHANTMENT) return fill(new MappedRegistry<>(Registries.ENCHANTMENT, BuiltinAccess::loadEnchantment),
                Enchantments.class, id -> new Enchantment());
        if (k == Registries.STRUCTURE) return fill(new MappedRegistry<>(Registries.STRUCTURE), BuiltinStructures.class, id -> new Structure() {});
        // Any other key, damage types included, gets no registry and registryOrThrow throws,
        // whereas a Minecraft server's registry access holds damage types.
        return null;
    }

    // Registers one value per public static ResourceKey constant of the holder class.
    private static <T> Registry<T> fill(Registry<T> reg, Class<?> holder, Function<ResourceLocation, T> make) {
        for (Field f : holder.getFields()) {
            try {
                if (Modifier.isStatic(f.getModifiers()) && f.get(null) instanceof ResourceKey<?> key)
                    reg.register(key.location(), make.apply(key.location()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return reg;
    }

    // A data pack enchantment exists when its data/<ns>/enchantment/<path>.json does.
    private static Enchantment loadEnchantment(ResourceLocation id) {
        String path = "data/" + id.getNamespace() + "/enchantment/" + id.getPath() + ".json";
        return RegistryAccess.class.getClassLoader().getResource(path) == null ? null : new Enchantment();
    }
}
