// Stand-in for NeoForge 21.1's net.neoforged.neoforge.registries.DeferredRegister (with its Blocks/Items variants).
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String modid;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(Registry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static Blocks createBlocks(String modid) { return new Blocks(modid); }

    public static Items createItems(String modid) { return new Items(modid); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> sup) {
        return add(new DeferredHolder<>(id(name)), sup);
    }

    protected ResourceLocation id(String name) { return ResourceLocation.fromNamespaceAndPath(modid, name); }

    protected <H extends DeferredHolder<T, ? extends T>> H add(H holder, Supplier<? extends T> sup) {
        // NeoForge throws on a repeated name and on a late call. Here a repeated name adds a
        // second entry, and an entry added after RegisterEvent is never registered, so its get()
        // throws.
        entries.put(holder, sup);
        return holder;
    }

    // Fills the registry when the loader posts its RegisterEvent on the mod bus.
    public void register(IEventBus modBus) {
        // Each call adds one more listener, so every entry is registered again. NeoForge throws on
        // a second call.
        modBus.addListener(RegisterEvent.class, e -> {
            if (e.getRegistry() != registry) return;
            entries.forEach((holder, sup) -> {
                T value = sup.get();
                ((MappedRegistry<T>) registry).register(holder.getId(), value);
                set(holder, value);
            });
        });
    }

    @SuppressWarnings("unchecked")
    private static <R, I extends R> void set(DeferredHolder<R, I> holder, R value) { holder.value = (I) value; }

    public static class Blocks extends DeferredRegister<Block> {
        Blocks(String modid) { super(BuiltInRegistries.BLOCK, modid); }

        @Override
        public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> sup) {
            return add(new DeferredBlock<>(id(name)), sup);
        }

    }

    public static class Items extends DeferredRegister<Item> {
        Items(String modid) { super(BuiltInRegistries.ITEM, modid); }

        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> sup) {
            return add(new DeferredItem<>(id(name)), sup);
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> func,
                                                             Item.Properties props) {
            return register(name, () -> func.apply(props));
        }

        public DeferredItem<Item> registerSimpleItem(String name) { return registerItem(name, Item::new, new Item.Properties()); }

        public DeferredItem<BlockItem> registerSimpleBlockItem(String name, Supplier<? extends Block> block) {
            return register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        }
    }
}
