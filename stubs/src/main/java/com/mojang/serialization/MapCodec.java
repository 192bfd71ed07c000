// Stand-in for Mojang DataFixerUpper: one named field of a record codec.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    public MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public void encodeInto(A value, Map<String, Object> map) {
        map.put(name, codec.encode(value));
    }

    public A decodeFrom(Map<?, ?> map) {
        // A missing key throws; DataFixerUpper gives an error result instead.
        if (!map.containsKey(name)) {
            throw new IllegalArgumentException("No key " + name + " in " + map);
        }
        return codec.decode(map.get(name));
    }
}
