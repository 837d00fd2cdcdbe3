// Stand-in for DataFixerUpper's MapCodec: reads a value from a JSON object and writes it back, through gson.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<JsonObject, A> decoder;
    private final Function<A, JsonObject> encoder;

    private MapCodec(Function<JsonObject, A> decoder, Function<A, JsonObject> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public static <A> MapCodec<A> of(Function<JsonObject, A> decoder, Function<A, JsonObject> encoder) {
        return new MapCodec<>(decoder, encoder);
    }

    /**
     * Decodes a gson object straight to the value, whereas the library's MapCodec decodes through
     * DynamicOps into a DataResult.
     */
    public A decode(JsonObject json) {
        return decoder.apply(json);
    }

    public JsonObject encode(A value) {
        return encoder.apply(value);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new MapCodec<>(json -> to.apply(decode(json)), value -> encode(from.apply(value)));
    }
}
