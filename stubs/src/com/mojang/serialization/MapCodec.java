// A stand-in for Mojang's MapCodec (DataFixerUpper), written for this project: reads a value from
// the fields of a JSON object and writes it back.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import java.util.function.Function;
import java.util.function.Supplier;

public final class MapCodec<A> {
    private final Function<JsonObject, A> decoder; private final Function<A, JsonObject> encoder;
    public MapCodec(Function<JsonObject, A> decoder, Function<A, JsonObject> encoder) { this.decoder = decoder; this.encoder = encoder; }
    public static <A> MapCodec<A> unit(Supplier<A> value) { return new MapCodec<>(o -> value.get(), a -> new JsonObject()); }
    public A decode(JsonObject json) { return decoder.apply(json); }
    public JsonObject encode(A value) { return encoder.apply(value); }
    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) { return new MapCodec<>(o -> to.apply(decode(o)), b -> encode(from.apply(b))); }
}
