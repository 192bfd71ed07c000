/*
 * Creates and registers the four mod blocks, each paired with a BlockItem under the same id in the
 * saros_money_mod namespace. The blocks are stored in public static fields that stay null until
 * registerModBlocks runs. Each block gets properties whose registry key is built from the same
 * name string later used to register it, so the two strings in one call must stay identical.
 */
package de.zaltatia.sarosmoneymod.init;

import de.zaltatia.sarosmoneymod.SarosMoneyModMod;
import de.zaltatia.sarosmoneymod.block.ATM2Block;
import de.zaltatia.sarosmoneymod.block.ATM3Block;
import de.zaltatia.sarosmoneymod.block.ATMBlock;
import de.zaltatia.sarosmoneymod.block.BankerBlock;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ModBlocks {
    public static Block ATM;
    public static Block ATM_2;
    public static Block ATM_3;
    public static Block BANKER;

    private static BlockBehaviour.Properties createSettings(String name) {
        Identifier resourceLocation = Identifier.fromNamespaceAndPath("saros_money_mod", name);
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, resourceLocation);
        return BlockBehaviour.Properties.of().setId(blockKey);
    }

    /**
     * Registers the item form before the block itself; both use the given name, so one string ties
     * block, item and properties together.
     */
    private static Block registerBlock(String name, Block block) {
        registerBlockItem(name, block);
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.fromNamespaceAndPath("saros_money_mod", name), block);
    }

    private static Item registerBlockItem(String name, Block block) {
        Identifier resourceLocation = Identifier.fromNamespaceAndPath("saros_money_mod", name);
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, resourceLocation);
        // useItemDescriptionPrefix gives the BlockItem a translation key built from its own item
        // id rather than from the block.
        return Registry.register(BuiltInRegistries.ITEM, resourceLocation,
                new BlockItem(block, new Item.Properties().useItemDescriptionPrefix().setId(itemKey)));
    }

    public static void registerModBlocks() {
        SarosMoneyModMod.LOGGER.info("Registering blocks for saros_money_mod");
        // The three ATMs share the same settings: metal sound, hardness 1 and blast resistance 10,
        // and noOcclusion so they do not cull neighbouring faces.
        ATM = registerBlock("atm",
                new ATMBlock(createSettings("atm").sound(SoundType.METAL).strength(1f, 10f).noOcclusion()));
        ATM_2 = registerBlock("atm_2",
                new ATM2Block(createSettings("atm_2").sound(SoundType.METAL).strength(1f, 10f).noOcclusion()));
        ATM_3 = registerBlock("atm_3",
                new ATM3Block(createSettings("atm_3").sound(SoundType.METAL).strength(1f, 10f).noOcclusion()));
        // strength with a single argument sets both hardness and blast resistance to 3.5.
        BANKER = registerBlock("banker",
                new BankerBlock(createSettings("banker").sound(SoundType.WOOD).strength(3.5f).noOcclusion()));
    }
}
