/*
 * Creates and registers every currency and wallet item of the mod in the saros_money_mod
 * namespace. Each is stored in a public static field that stays null until registerModItems runs.
 * For each item, a Properties object is built whose registry key comes from the item's name; the
 * item is then constructed with it and registered under that same name, so the two strings in one
 * line have to match. Currency items also carry a numeric face value, while wallets carry nothing
 * beyond their id.
 */
package de.zaltatia.sarosmoneymod.init;

import de.zaltatia.sarosmoneymod.SarosMoneyModMod;
import de.zaltatia.sarosmoneymod.item.BaseCurrencyItem;
import de.zaltatia.sarosmoneymod.item.BaseWalletItem;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public class ModItems {
    public static Item EURO_1;
    public static Item EURO_2;
    public static Item EURO_5;
    public static Item EURO_10;
    public static Item EURO_20;
    public static Item EURO_50;
    public static Item EURO_100;
    public static Item EURO_200;
    public static Item EURO_500;
    public static Item CENT_1;
    public static Item CENT_2;
    public static Item CENT_5;
    public static Item CENT_10;
    public static Item CENT_20;
    public static Item CENT_50;
    public static Item WALLET;
    public static Item WALLET_BLACK;
    public static Item WALLET_BLUE;
    public static Item WALLET_BROWN;
    public static Item WALLET_GREEN;
    public static Item WALLET_ORANGE;
    public static Item WALLET_PURPLE;
    public static Item WALLET_YELLOW;

    /**
     * Builds item properties whose id is the registry key for the given name, with a translation
     * key taken from that item id. The key must agree with the name later given to registerItem.
     */
    private static Item.Properties createSettings(String name) {
        Identifier resourceLocation = Identifier.fromNamespaceAndPath("saros_money_mod", name);
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, resourceLocation);
        return new Item.Properties().useItemDescriptionPrefix().setId(itemKey);
    }

    /**
     * Registers the item under the name and returns that same item, which the caller stores in its
     * field.
     */
    private static Item registerItem(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath("saros_money_mod", name), item);
    }

    public static void registerModItems() {
        SarosMoneyModMod.LOGGER.info("Registering Mod Items for saros_money_mod");
        // Euro values are whole numbers passed as the second constructor argument, so euro_20
        // carries 20.
        EURO_1 = registerItem("euro_1", new BaseCurrencyItem(ModItems.createSettings("euro_1"), 1));
        EURO_2 = registerItem("euro_2", new BaseCurrencyItem(ModItems.createSettings("euro_2"), 2));
        EURO_5 = registerItem("euro_5", new BaseCurrencyItem(ModItems.createSettings("euro_5"), 5));
        EURO_10 = registerItem("euro_10", new BaseCurrencyItem(ModItems.createSettings("euro_10"), 10));
        EURO_20 = registerItem("euro_20", new BaseCurrencyItem(ModItems.createSettings("euro_20"), 20));
        EURO_50 = registerItem("euro_50", new BaseCurrencyItem(ModItems.createSettings("euro_50"), 50));
        EURO_100 = registerItem("euro_100", new BaseCurrencyItem(ModItems.createSettings("euro_100"), 100));
        EURO_200 = registerItem("euro_200", new BaseCurrencyItem(ModItems.createSettings("euro_200"), 200));
        EURO_500 = registerItem("euro_500", new BaseCurrencyItem(ModItems.createSettings("euro_500"), 500));
        // Cent items carry their value as a fraction, e.g. cent_5 carries 0.05 and cent_50 carries
        // 0.50. Cent and euro values therefore sit on one scale, where 1 equals euro_1.
        CENT_1 = registerItem("cent_1", new BaseCurrencyItem(ModItems.createSettings("cent_1"), 0.01));
        CENT_2 = registerItem("cent_2", new BaseCurrencyItem(ModItems.createSettings("cent_2"), 0.02));
        CENT_5 = registerItem("cent_5", new BaseCurrencyItem(ModItems.createSettings("cent_5"), 0.05));
        CENT_10 = registerItem("cent_10", new BaseCurrencyItem(ModItems.createSettings("cent_10"), 0.10));
        CENT_20 = registerItem("cent_20", new BaseCurrencyItem(ModItems.createSettings("cent_20"), 0.20));
        CENT_50 = registerItem("cent_50", new BaseCurrencyItem(ModItems.createSettings("cent_50"), 0.50));

        // The eight wallets are built the same way from their properties alone, so in this code
        // they differ only by id.
        WALLET = registerItem("wallet", new BaseWalletItem(ModItems.createSettings("wallet")));
        WALLET_BLACK = registerItem("wallet_black", new BaseWalletItem(ModItems.createSettings("wallet_black")));
        WALLET_BLUE = registerItem("wallet_blue", new BaseWalletItem(ModItems.createSettings("wallet_blue")));
        WALLET_BROWN = registerItem("wallet_brown", new BaseWalletItem(ModItems.createSettings("wallet_brown")));
        WALLET_GREEN = registerItem("wallet_green", new BaseWalletItem(ModItems.createSettings("wallet_green")));
        WALLET_ORANGE = registerItem("wallet_orange", new BaseWalletItem(ModItems.createSettings("wallet_orange")));
        WALLET_PURPLE = registerItem("wallet_purple", new BaseWalletItem(ModItems.createSettings("wallet_purple")));
        WALLET_YELLOW = registerItem("wallet_yellow", new BaseWalletItem(ModItems.createSettings("wallet_yellow")));
    }
}
