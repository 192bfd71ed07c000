// Stand-in for Minecraft: a compound tag of named values.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = Codec.of(CompoundTag::toTree, tree -> fromTree((Map<?, ?>) tree));
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public Optional<String> getString(String key) {
        return values.get(key) instanceof String s ? Optional.of(s) : Optional.empty();
    }

    public Optional<Integer> getInt(String key) {
        return values.get(key) instanceof Number n ? Optional.of(n.intValue()) : Optional.empty();
    }

    public Optional<Double> getDouble(String key) {
        return values.get(key) instanceof Number n ? Optional.of(n.doubleValue()) : Optional.empty();
    }

    public Optional<CompoundTag> getCompound(String key) {
        return values.get(key) instanceof CompoundTag t ? Optional.of(t) : Optional.empty();
    }

    public Optional<ListTag> getList(String key) {
        return values.get(key) instanceof ListTag t ? Optional.of(t) : Optional.empty();
    }

    @Override
    public Object toTree() {
        Map<String, Object> tree = new LinkedHashMap<>();
        values.forEach((k, v) -> tree.put(k, Tag.treeOf(v)));
        return tree;
    }

    static CompoundTag fromTree(Map<?, ?> tree) {
        CompoundTag tag = new CompoundTag();
        tree.forEach((k, v) -> tag.values.put((String) k, Tag.fromTree(v)));
        return tag;
    }

    @Override
    public String toString() {
        // Prints Java map syntax such as {count=3}; Minecraft prints SNBT, such as {count:3}.
        return values.toString();
    }
}
