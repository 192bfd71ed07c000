// Stand-in for Minecraft: a named binary tag (here a compound or a list).
package net.minecraft.nbt;

public interface Tag {
    /** The tag as a plain tree of maps, lists, strings and numbers. */
    Object toTree();

    static Object treeOf(Object value) {
        return value instanceof Tag tag ? tag.toTree() : value;
    }

    static Object fromTree(Object tree) {
        if (tree instanceof java.util.Map<?, ?> map) {
            return CompoundTag.fromTree(map);
        }
        if (tree instanceof java.util.List<?> list) {
            ListTag tag = new ListTag();
            list.forEach(o -> tag.add((Tag) fromTree(o)));
            return tag;
        }
        if (tree instanceof Double d && d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE) {
            return d.intValue();
        }
        return tree;
    }
}
