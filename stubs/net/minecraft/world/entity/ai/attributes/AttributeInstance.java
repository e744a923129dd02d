// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.AttributeInstance: base value plus modifiers by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(Holder<Attribute> attribute) {
        this.attribute = attribute.value();
        base = this.attribute.getDefaultValue();
    }

    public double getBaseValue() { return base; }
    public void setBaseValue(double base) { this.base = base; }
    public AttributeModifier getModifier(ResourceLocation id) { return modifiers.get(id); }
    public boolean removeModifier(ResourceLocation id) { return modifiers.remove(id) != null; }
    public void addOrReplacePermanentModifier(AttributeModifier m) { modifiers.put(m.id(), m); }

    // Base plus the (flat) modifiers, clamped to the attribute's range.
    public double getValue() {
        double v = base;
        // Each amount is added as is; Minecraft also applies multiplying operations.
        for (AttributeModifier m : modifiers.values()) v += m.amount();
        return attribute.sanitizeValue(v);
    }
}
