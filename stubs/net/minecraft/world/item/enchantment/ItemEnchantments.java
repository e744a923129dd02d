// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.enchantment.ItemEnchantments (immutable; levels by holder).
package net.minecraft.world.item.enchantment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment, 0); }

    // A copy where the enchantment has at least this level.
    public ItemEnchantments upgrade(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> m = new LinkedHashMap<>(levels);
        m.merge(enchantment, level, Math::max);
        return new ItemEnchantments(Collections.unmodifiableMap(m));
    }
}
