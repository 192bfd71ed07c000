// Stand-in for Mojang DataFixerUpper: a codec between a value and a plain tree (Map, List, String, Number, Boolean).
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    Object encode(A value);

    A decode(Object tree);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) { return encoder.apply(value); }
            public A decode(Object tree) { return decoder.apply(tree); }
        };
    }

    Codec<String> STRING = of(s -> s, o -> (String) o);
    /**
     * Input of the wrong type throws ClassCastException in these codecs; DataFixerUpper's codecs
     * return an error result.
     */
    Codec<Integer> INT = of(i -> i, o -> ((Number) o).intValue());
    Codec<Long> LONG = of(l -> l, o -> ((Number) o).longValue());
    Codec<Double> DOUBLE = of(d -> d, o -> ((Number) o).doubleValue());
    Codec<Boolean> BOOL = of(b -> b, o -> (Boolean) o);

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            Map<String, Object> out = new LinkedHashMap<>();
            map.forEach((k, v) -> out.put(String.valueOf(keyCodec.encode(k)), valueCodec.encode(v)));
            return out;
        }, tree -> {
            Map<K, V> out = new LinkedHashMap<>();
            ((Map<?, ?>) tree).forEach((k, v) -> out.put(keyCodec.decode(k), valueCodec.decode(v)));
            return out;
        });
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            List<Object> out = new ArrayList<>();
            list.forEach(a -> out.add(encode(a)));
            return out;
        }, tree -> {
            List<A> out = new ArrayList<>();
            ((List<?>) tree).forEach(o -> out.add(decode(o)));
            return out;
        });
    }

    default <S> Codec<S> xmap(Function<A, S> to, Function<S, A> from) {
        return of(s -> encode(from.apply(s)), tree -> to.apply(decode(tree)));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
