// A stand-in for Minecraft's Holder, written for this project.
package net.minecraft.core;

public interface Holder<T> {
    T value();
    default T m_203334_() { return value(); }
    static <T> Holder<T> direct(T value) { return new Direct<>(value); }
    record Direct<T>(T value) implements Holder<T> {}
}
