// Stand-in for Minecraft 1.21.1's net.minecraft.core.component.DataComponents (the components the mod uses).
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = type("custom_data");
    public static final DataComponentType<Component> CUSTOM_NAME = type("custom_name");
    public static final DataComponentType<ItemLore> LORE = type("lore");
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = type("attribute_modifiers");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = type("enchantments");
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = type("stored_enchantments");
    public static final DataComponentType<ResolvableProfile> PROFILE = type("profile");

    /**
     * These types are never registered and carry no codec, unlike Minecraft, where each goes into
     * the data component type registry.
     */
    private static <T> DataComponentType<T> type(String name) {
        return new DataComponentType<>() {
            @Override public String toString() { return "minecraft:" + name; }
        };
    }
}
