// Stand-in for NeoForge: a kind of data attached to a block entity, with its default value.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValueSupplier;
    private final MapCodec<T> serializer;

    private AttachmentType(Supplier<T> defaultValueSupplier, MapCodec<T> serializer) {
        this.defaultValueSupplier = defaultValueSupplier;
        this.serializer = serializer;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) {
        return new Builder<>(defaultValueSupplier);
    }

    public T createDefault() {
        return defaultValueSupplier.get();
    }

    public MapCodec<T> serializer() {
        return serializer;
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValueSupplier;
        private MapCodec<T> serializer;

        private Builder(Supplier<T> defaultValueSupplier) {
            this.defaultValueSupplier = defaultValueSupplier;
        }

        public Builder<T> serialize(MapCodec<T> serializer) {
            this.serializer = serializer;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValueSupplier, serializer);
        }
    }
}
