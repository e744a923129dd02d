// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.component.ItemAttributeModifiers (only the tooltip flag; no modifiers).
package net.minecraft.world.item.component;

public record ItemAttributeModifiers(boolean showInTooltip) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(true);

    public ItemAttributeModifiers withTooltip(boolean show) { return new ItemAttributeModifiers(show); }
}
