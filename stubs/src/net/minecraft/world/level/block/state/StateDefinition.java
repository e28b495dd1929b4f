// A stand-in for Minecraft's StateDefinition, written for this project: every combination of the
// block's property values, each one state.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final List<BlockState> states = new ArrayList<>();
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> byValues = new HashMap<>();
    private final List<Property<?>> properties;

    private StateDefinition(Block owner, List<Property<?>> properties) {
        this.properties = List.copyOf(properties);
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>(); combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) for (Comparable<?> v : p.getPossibleValues()) { Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c); m.put(p, v); next.add(m); }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> c : combos) { BlockState s = new BlockState(owner, Map.copyOf(c), this); states.add(s); byValues.put(c, s); }
    }
    BlockState with(Map<Property<?>, Comparable<?>> values) { return byValues.get(values); }
    public BlockState any() { return states.get(0); }
    public BlockState m_61090_() { return any(); }
    public List<BlockState> getPossibleStates() { return states; }
    public List<Property<?>> getProperties() { return properties; }
    public Property<?> getProperty(String name) { return properties.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null); }

    public static final class Builder<O, S> {
        private final Block owner; private final List<Property<?>> properties = new ArrayList<>();
        public Builder(Block owner) { this.owner = owner; }
        /**
         * Accepts anything and keeps add order. Minecraft's builder rejects a duplicate property
         * name or a property with fewer than two values, and sorts properties by name.
         */
        public Builder<O, S> add(Property<?>... added) { for (Property<?> p : added) properties.add(p); return this; }
        public Builder<O, S> m_61104_(Property<?>... added) { return add(added); }
        public StateDefinition<O, S> create() { return new StateDefinition<>(owner, properties); }
    }
}
