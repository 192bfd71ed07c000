/*
 * Registers one creative-mode inventory tab that lists every coin, note, wallet, ATM and banker
 * item. Forge builds the tab only when it fills the creative tab registry. The icon and the
 * contents are read lazily from item registry entries, so register must be attached to the mod bus
 * group before any of them are used.
 */
package de.zaltatia.sarosmoneymod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModTabs {
	/**
	 * The deferred register uses the namespace "saros__money_mod", with a double underscore. Its
	 * entries exist only after register attaches it to a bus group.
	 */
	public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister
			.create(Registries.CREATIVE_MODE_TAB, "saros__money_mod");

	/**
	 * The tab id has a single underscore, while the translation key keeps the double-underscore
	 * namespace. The icon supplier runs only when the icon is first needed, so EURO_2 must be
	 * registered by then.
	 */
	public static final RegistryObject<CreativeModeTab> SAROS_MONEY_MOD = CREATIVE_MODE_TABS.register(
			"saros_money_mod",
			() -> CreativeModeTab.builder().title(Component.translatable("item_group.saros__money_mod.saros_money_mod"))
					.icon(() -> new ItemStack(ModItems.EURO_2.get())).displayItems((parameters, tabData) -> {
						// Items show in the order they are accepted: euro values ascending, then
						// cents ascending, then wallets, ATMs and the banker item. Each get()
						// needs its item to be registered already.
						tabData.accept(ModItems.EURO_1.get());
						tabData.accept(ModItems.EURO_2.get());
						tabData.accept(ModItems.EURO_5.get());
						tabData.accept(ModItems.EURO_10.get());
						tabData.accept(ModItems.EURO_20.get());
						tabData.accept(ModItems.EURO_50.get());
						tabData.accept(ModItems.EURO_100.get());
						tabData.accept(ModItems.EURO_200.get());
						tabData.accept(ModItems.EURO_500.get());
						tabData.accept(ModItems.CENT_1.get());
						tabData.accept(ModItems.CENT_2.get());
						tabData.accept(ModItems.CENT_5.get());
						tabData.accept(ModItems.CENT_10.get());
						tabData.accept(ModItems.CENT_20.get());
						tabData.accept(ModItems.CENT_50.get());
						tabData.accept(ModItems.WALLET.get());
						tabData.accept(ModItems.WALLET_BLACK.get());
						tabData.accept(ModItems.WALLET_BLUE.get());
						tabData.accept(ModItems.WALLET_BROWN.get());
						tabData.accept(ModItems.WALLET_GREEN.get());
						tabData.accept(ModItems.WALLET_ORANGE.get());
						tabData.accept(ModItems.WALLET_PURPLE.get());
						tabData.accept(ModItems.WALLET_YELLOW.get());
						tabData.accept(ModItems.ATM_ITEM.get());
						tabData.accept(ModItems.ATM_2_ITEM.get());
						tabData.accept(ModItems.ATM_3_ITEM.get());
						tabData.accept(ModItems.BANKER_ITEM.get());
					}).build());

	/**
	 * Call this once during mod setup. Without it, the tab is never registered and SAROS_MONEY_MOD
	 * never resolves.
	 */
	public static void register(BusGroup eventBus) {
		CREATIVE_MODE_TABS.register(eventBus);
	}
}
