// Stand-in for Minecraft 1.21.1's net.minecraft.core.RegistryAccess, with one shared working instance.
package net.minecraft.core;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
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
    private static final Map<String, Integer> MAX_LEVELS = Map.ofEntries(Map.entry("protection", 4), Map.entry("sharpness", 5),
            Map.entry("efficiency", 5), Map.entry("unbreaking", 3), Map.entry("power", 5), Map.entry("fortune", 3),
            Map.entry("fire_aspect", 2), Map.entry("thorns", 3), Map.entry("knockback", 2), Map.entry("punch", 2));
    private static final Pattern DESCRIPTION = Pattern.compile(
            "\"description\"\\s*:\\s*(?:\\{[^}]*?\"(translate|text)\"\\s*:\\s*)?\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern MAX_LEVEL = Pattern.compile("\"max_level\"\\s*:\\s*(\\d+)");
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
        if (k == Registries.ENCHANTMENT) return fill(new MappedRegistry<>(Registries.ENCHANTMENT, BuiltinAccess::loadEnchantment),
                Enchantments.class, id -> new Enchantment(Component.translatable("enchantment." + id.getNamespace() + "." + id.getPath()),
                        MAX_LEVELS.getOrDefault(id.getPath(), 1)));
        if (k == Registries.STRUCTURE) return fill(new MappedRegistry<>(Registries.STRUCTURE), BuiltinStructures.class, id -> new Structure() {});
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

    private static Enchantment loadEnchantment(ResourceLocation id) {
        String path = "data/" + id.getNamespace() + "/enchantment/" + id.getPath() + ".json";
        try (InputStream in = RegistryAccess.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher d = DESCRIPTION.matcher(json), m = MAX_LEVEL.matcher(json);
            Component desc = Component.literal(id.toString());
            if (d.find()) {
                String text = d.group(2).replaceAll("\\\\(.)", "$1");
                desc = "translate".equals(d.group(1)) ? Component.translatable(text) : Component.literal(text);
            }
            return new Enchantment(desc, m.find() ? Integer.parseInt(m.group(1)) : 1);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}
