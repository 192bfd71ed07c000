// Stand-in for Mojang DataFixerUpper: builds a codec for a record-like class from its fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;
    private Codec<O> built;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).built;
    }

    public static final class Instance<O> {
        /**
         * Only one-field groups exist here; DataFixerUpper's group takes up to sixteen fields.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> constructor) {
            RecordCodecBuilder<O, O> result = new RecordCodecBuilder<>(null, o -> o);
            result.built = Codec.of(value -> {
                Map<String, Object> map = new LinkedHashMap<>();
                f1.field.encodeInto(f1.getter.apply(value), map);
                return map;
            }, tree -> constructor.apply(f1.field.decodeFrom((Map<?, ?>) tree)));
            return result;
        }
    }
}
