// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

public interface Component {
    // The text of this component followed by its siblings' text.
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }

    // No language is loaded, so the text is the key, as in the game without a language file.
    static MutableComponent translatable(String key) { return new MutableComponent(key); }
}
