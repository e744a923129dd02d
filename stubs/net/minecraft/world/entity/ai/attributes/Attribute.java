// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.Attribute (a ranged attribute).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue, min, max;

    public Attribute(double defaultValue, double min, double max) {
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double getDefaultValue() { return defaultValue; }
    /**
     * NaN stays NaN here; Minecraft gives the minimum instead.
     */
    public double sanitizeValue(double v) { return Math.max(min, Math.min(max, v)); }
}
