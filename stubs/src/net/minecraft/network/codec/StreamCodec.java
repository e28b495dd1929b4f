// A stand-in for Minecraft's StreamCodec, written for this project.
package net.minecraft.network.codec;

import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);
    void encode(B buffer, V value);
    /**
     * Takes a BiConsumer and a Function, not Minecraft's StreamEncoder and StreamDecoder types.
     */
    static <B, V> StreamCodec<B, V> of(java.util.function.BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() { @Override public V decode(B b) { return decoder.apply(b); } @Override public void encode(B b, V v) { encoder.accept(b, v); } };
    }
    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        StreamCodec<B, V> self = this;
        return new StreamCodec<>() { @Override public O decode(B b) { return to.apply(self.decode(b)); } @Override public void encode(B b, O o) { self.encode(b, from.apply(o)); } };
    }
}
