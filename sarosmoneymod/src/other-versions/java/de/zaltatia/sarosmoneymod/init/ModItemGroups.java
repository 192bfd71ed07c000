/*
 * Defines the mod's single creative tab as a static final field, so it is registered when the
 * class is first initialized rather than inside registerItemGroups. The tab's icon and contents
 * are lambdas, and they read the item and block fields only when they run, not at the moment the
 * field is assigned.
 */
package de.zaltatia.sarosmoneymod.init;

import de.zaltatia.sarosmoneymod.SarosMoneyModMod;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModItemGroups {
    /**
     * Placed in the top row at column 0; the title is a translation key rather than literal text.
     */
    public static final CreativeModeTab SAROS_MONEY_MOD = Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, Identifier.fromNamespaceAndPath("saros_money_mod", "saros_money_mod"),
            CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0).title(Component.translatable("itemGroup.saros_money_mod.saros_money_mod")).icon(() -> new ItemStack(ModItems.EURO_2)).displayItems((parameters, tabData) -> {
                // Entries appear in the order accepted: euro values rising, then cents rising,
                // then the four blocks (shown through their registered BlockItems), then the
                // wallets.
                tabData.accept(ModItems.EURO_1);
                tabData.accept(ModItems.EURO_2);
                tabData.accept(ModItems.EURO_5);
                tabData.accept(ModItems.EURO_10);
                tabData.accept(ModItems.EURO_20);
                tabData.accept(ModItems.EURO_50);
                tabData.accept(ModItems.EURO_100);
                tabData.accept(ModItems.EURO_200);
                tabData.accept(ModItems.EURO_500);
                tabData.accept(ModItems.CENT_1);
                tabData.accept(ModItems.CENT_2);
                tabData.accept(ModItems.CENT_5);
                tabData.accept(ModItems.CENT_10);
                tabData.accept(ModItems.CENT_20);
                tabData.accept(ModItems.CENT_50);
                tabData.accept(ModBlocks.ATM);
                tabData.accept(ModBlocks.ATM_2);
                tabData.accept(ModBlocks.ATM_3);
                tabData.accept(ModBlocks.BANKER);
                tabData.accept(ModItems.WALLET);
                tabData.accept(ModItems.WALLET_BLACK);
                tabData.accept(ModItems.WALLET_BLUE);
                tabData.accept(ModItems.WALLET_BROWN);
                tabData.accept(ModItems.WALLET_GREEN);
                tabData.accept(ModItems.WALLET_ORANGE);
                tabData.accept(ModItems.WALLET_PURPLE);
                tabData.accept(ModItems.WALLET_YELLOW);
            }).build());

    /**
     * Only logs, but calling it is what first touches the class and so runs the static
     * registration above.
     */
    public static void registerItemGroups() {
        SarosMoneyModMod.LOGGER.info("Registering Item Groups for saros_money_mod");
    }
}
