// Stand-in for Minecraft: every state of a block, one per combination of its property values.
package net.minecraft.world.level.block.state;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition {
    private final ImmutableList<BlockState> states;

    private StateDefinition(ImmutableList<BlockState> states) {
        this.states = states;
        states.forEach(s -> s.setDefinition(this));
    }

    public ImmutableList<BlockState> getPossibleStates() {
        return states;
    }

    public List<Property<?>> getProperties() {
        // Properties come back in the order they were added, and states follow that order too.
        // Minecraft keeps a block's properties sorted by name.
        return states.isEmpty() ? List.of() : new ArrayList<>(states.get(0).values().keySet());
    }

    BlockState find(Map<Property<?>, Comparable<?>> values, BlockState from) {
        for (BlockState state : states) {
            if (state.values().equals(values)) {
                return state;
            }
        }
        throw new IllegalArgumentException("No such state of " + from);
    }

    public static final class Builder {
        private final Block block;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(Block block) {
            this.block = block;
        }

        /**
         * Adds properties without checking them. Minecraft's builder throws
         * IllegalArgumentException on a duplicate property name, but here a duplicate is simply
         * listed twice.
         */
        public Builder add(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public StateDefinition create() {
            List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
            combos.add(new LinkedHashMap<>());
            for (Property<?> property : properties) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> combo : combos) {
                    for (Comparable<?> value : property.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> map = new LinkedHashMap<>(combo);
                        map.put(property, value);
                        next.add(map);
                    }
                }
                combos = next;
            }
            return new StateDefinition(combos.stream().map(m -> new BlockState(block, m)).collect(ImmutableList.toImmutableList()));
        }
    }
}
