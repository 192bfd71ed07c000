// Stand-in for NeoForge: a registry entry that is bound once its registry is filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private R value;

    DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public Identifier getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    /**
     * NeoForge binds a holder by looking its key up in the registry; this stub only stores the
     * value that DeferredRegister passes in.
     */
    void bind(R value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Trying to access unbound value: " + key);
        }
        return (T) value;
    }

    @Override
    public R value() {
        return get();
    }
}
