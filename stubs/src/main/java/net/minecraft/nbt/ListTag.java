// Stand-in for Minecraft: a list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public Object toTree() {
        List<Object> tree = new ArrayList<>();
        forEach(t -> tree.add(t.toTree()));
        return tree;
    }
}
