// Stand-in for Minecraft: a block state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    public Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    /** The value written as text (a number, or a direction's name), or null. */
    public T parse(String text) {
        for (T value : values) {
            if (String.valueOf(value).equalsIgnoreCase(text)) {
                return value;
            }
        }
        return null;
    }
}
