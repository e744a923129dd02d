package com.albevio.admin;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;

/** Ayudas compartidas por los menús tipo cofre. */
public final class MenuUtil {
    private MenuUtil() {}

    /** Filler for empty menu slots: a glass pane with a blank name. */
    public static ItemStack glass() {
        ItemStack s = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
        s.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        return s;
    }

    public static ItemStack named(Item item, int count, String name, ChatFormatting color, List<Component> lore) {
        return named(new ItemStack(item, count), name, color, lore);
    }

    /** Sets the name and lore on the stack, keeping its other components. */
    public static ItemStack named(ItemStack stack, String name, ChatFormatting color, List<Component> lore) {
        stack.set(DataComponents.CUSTOM_NAME, line(name, color));
        stack.set(DataComponents.LORE, new ItemLore(lore));
        return stack;
    }

    /** One non-italic text line in the given colour. */
    public static Component line(String text, ChatFormatting color) {
        return Component.literal(text).withStyle(Style.EMPTY.withItalic(false).withColor(color));
    }

    /** Whole numbers without decimals ("2"), others with one ("1.5"). */
    public static String fmt(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format(Locale.ROOT, "%.1f", value);
    }

    /** Hides the weapon/tool attribute lines from the tooltip. */
    public static void hideAttributes(ItemStack stack) {
        stack.update(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY, m -> m.withTooltip(false));
    }
}
