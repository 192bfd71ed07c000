/*
 * Declares the mod's single creative tab in a deferred register. The tab is titled by a
 * translation key, shows the EURO_2 item as its icon, and lists which ModItems entries it
 * displays.
 */
package de.zaltatia.sarosmoneymod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModTabs {
	public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "saros__money_mod");
	/**
	 * The icon and the display list are both lambdas, so the ModItems holders are read only when
	 * the game builds the tab, and by then the items have been registered.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SAROS_MONEY_MOD = CREATIVE_MODE_TABS.register("saros_money_mod", () -> CreativeModeTab.builder().title(Component.translatable("item_group.saros__money_mod.saros_money_mod")).icon(() -> new ItemStack(ModItems.EURO_2.get())).displayItems((parameters, tabData) -> {
				// Items appear in the tab in the order they are accepted: euros, then cents, then
				// wallets, then the block items. An item left out of this list is simply absent
				// from the tab.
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
	 * Attaches the tab register to the mod event bus; without this call the tab is never created.
	 */
	public static void register(IEventBus eventBus) {
		CREATIVE_MODE_TABS.register(eventBus);
	}
}
