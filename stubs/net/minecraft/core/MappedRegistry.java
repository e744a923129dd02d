// Stand-in for Minecraft 1.21.1's net.minecraft.core.MappedRegistry (stays writable; may load unknown ids on demand).
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Function<ResourceLocation, T> loader;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this(key, null); }

    // loader: consulted for an unknown id; a non-null result is registered under that id
    MappedRegistry(ResourceKey<? extends Registry<T>> key, Function<ResourceLocation, T> loader) {
        this.key = key;
        this.loader = loader;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Unlike Minecraft, registration is allowed at any time, as no freeze step exists, and the
     * value is returned rather than a holder.
     */
    @Override public synchronized T register(ResourceLocation id, T value) {
        if (byId.containsKey(id) || byValue.containsKey(value))
            throw new IllegalStateException("Duplicate registration in " + key.location() + ": " + id);
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        return value;
    }

    private synchronized Holder.Reference<T> ref(ResourceLocation id) {
        Holder.Reference<T> r = byId.get(id);
        if (r == null && loader != null) {
            T v = loader.apply(id);
            if (v != null) {
                register(id, v);
                r = byId.get(id);
            }
        }
        return r;
    }

    @Override public synchronized ResourceLocation getKey(T value) {
        Holder.Reference<T> r = byValue.get(value);
        return r == null ? null : r.key().location();
    }

    @Override public T get(ResourceLocation id) { return getOptional(id).orElse(null); }
    @Override public T get(ResourceKey<T> k) { return getOptional(k.location()).orElse(null); }
    @Override public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(ref(id)).map(Holder::value); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return Optional.ofNullable(ref(k.location())); }

}
