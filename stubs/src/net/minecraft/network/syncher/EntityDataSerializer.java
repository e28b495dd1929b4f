// A stand-in for Minecraft's EntityDataSerializer, written for this project: it names the value
// type of a synced entry and copies values that could be shared.
package net.minecraft.network.syncher;

import java.util.function.UnaryOperator;

public final class EntityDataSerializer<T> {
    private final UnaryOperator<T> copy;
    EntityDataSerializer(UnaryOperator<T> copy) { this.copy = copy; }
    public T copy(T value) { return copy.apply(value); }
}
