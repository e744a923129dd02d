// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Style (colour, bold, italic).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, Boolean bold, Boolean italic) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withColor(TextColor c) { return new Style(c, bold, italic); }
    public Style withColor(ChatFormatting f) { return withColor(TextColor.fromLegacyFormat(f)); }
    public Style withBold(Boolean b) { return new Style(color, b, italic); }
    public Style withItalic(Boolean i) { return new Style(color, bold, i); }

    /**
     * Only colours and BOLD change the style here, while the game's Style also applies ITALIC,
     * RESET and the other formats.
     */
    public Style applyFormat(ChatFormatting f) {
        return f.isColor() ? withColor(f) : f == ChatFormatting.BOLD ? withBold(true) : this;
    }

    // This style's set values over the other's.
    public Style applyTo(Style o) {
        return new Style(color != null ? color : o.color, bold != null ? bold : o.bold, italic != null ? italic : o.italic);
    }
}
