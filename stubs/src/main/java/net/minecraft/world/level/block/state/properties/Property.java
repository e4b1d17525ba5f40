// Stand-in for Minecraft's Property.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public abstract class Property<T extends Comparable<T>> {
    private final List<T> values;
    /**
     * Drops the name Minecraft keeps.
     */
    protected Property(String name, List<T> values) { this.values = values; }
    public List<T> getPossibleValues() { return values; }
}
