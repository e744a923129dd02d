// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.properties.Property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) { this.name = name; }

    public String getName() { return name; }

    // The allowed values, the first being the default.
    public abstract List<T> getPossibleValues();
}
