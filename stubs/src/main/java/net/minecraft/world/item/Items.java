// Stand-in for Minecraft: the vanilla items the jobs need.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;

/**
 * Declares only nine vanilla items, far fewer than Minecraft's Items.
 */
public final class Items {
    public static final Item AIR = register("air", p -> new BlockItem(Blocks.AIR, p));
    public static final Item STONE = register("stone", p -> new BlockItem(Blocks.STONE, p));
    public static final Item CHEST = register("chest", p -> new BlockItem(Blocks.CHEST, p));
    public static final Item OAK_SIGN = register("oak_sign", p -> new BlockItem(Blocks.OAK_SIGN, p));
    public static final Item DIAMOND = register("diamond", Item::new);
    public static final Item EMERALD = register("emerald", Item::new);
    public static final Item RAW_IRON = register("raw_iron", Item::new);
    public static final Item RAW_COPPER = register("raw_copper", Item::new);
    public static final Item BREAD = register("bread", Item::new);

    private Items() {
    }

    private static Item register(String name, Function<Item.Properties, Item> factory) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, factory.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
