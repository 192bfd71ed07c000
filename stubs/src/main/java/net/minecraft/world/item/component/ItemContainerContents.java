// Stand-in for Minecraft: the item stacks held inside another item's stack.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    /**
     * A plain list without slot numbers; the game's codec stores each stack with its slot.
     */
    public static final Codec<ItemContainerContents> CODEC = ItemStack.CODEC.listOf()
            .xmap(ItemContainerContents::new, contents -> contents.items);
    /**
     * Only id and count go on the wire, unlike the game, which sends components too.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemContainerContents> STREAM_CODEC = StreamCodec.of((buf, contents) -> {
        buf.writeInt(contents.items.size());
        for (ItemStack stack : contents.items) {
            buf.writeUtf(String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem())));
            buf.writeInt(stack.getCount());
        }
    }, buf -> {
        List<ItemStack> items = new ArrayList<>();
        for (int i = buf.readInt(); i > 0; i--) {
            items.add(new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(buf.readUtf())), buf.readInt()));
        }
        return new ItemContainerContents(items);
    });
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items.stream().map(ItemStack::copy).toList();
    }

    /**
     * Keeps trailing empty stacks, which the game trims off.
     */
    public static ItemContainerContents fromItems(List<ItemStack> items) {
        return new ItemContainerContents(items);
    }

    /** Copies the stacks into the list, slot by slot, as far as both reach. */
    public void copyInto(NonNullList<ItemStack> list) {
        for (int i = 0; i < list.size(); i++) {
            list.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents other) || other.items.size() != items.size()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            ItemStack a = items.get(i);
            ItemStack b = other.items.get(i);
            if (!ItemStack.isSameItemSameComponents(a, b) || a.getCount() != b.getCount()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return items.size();
    }
}
