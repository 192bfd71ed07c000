/*
 * Registers one creative tab for the mod, with a title, the 2-euro item as its icon and a fixed
 * list of entries. The list is filled by a lambda that reads registry objects from the items and
 * blocks files, so it must run only after those registers have fired. Entries are added in the
 * same order as the fields of SarosMoneyModModItems, so a new item needs a line here as well as a
 * field there.
 */
package de.zaltatia.sarosmoneymod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class SarosMoneyModModTabs {
	/**
	 * Unlike the other registers, this one is keyed by the vanilla Registries.f_279569_ rather
	 * than a ForgeRegistries field. It uses the same namespace string.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "saros__money_mod");
	/**
	 * The icon is given as a supplier, so EURO_2 is resolved only when the icon is asked for,
	 * after items exist.
	 */
	public static final RegistryObject<CreativeModeTab> SAROS_MONEY_MOD = REGISTRY.register("saros_money_mod",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.saros__money_mod.saros_money_mod")).m_257737_(() -> new ItemStack(SarosMoneyModModItems.EURO_2.get())).m_257501_((parameters, tabData) -> {
				tabData.m_246326_(SarosMoneyModModItems.EURO_1.get());
				tabData.m_246326_(SarosMoneyModModItems.EURO_2.get());
				tabData.m_246326_(SarosMoneyModModItems.EURO_5.get());
				tabData.m_246326_(SarosMoneyModModItems.EURO_10.get());
				tabData.m_246326_(SarosMoneyModModItems.EURO_20.get());
				tabData.m_246326_(SarosMoneyModModItems.EURO_50.get());
				tabData.m_246326_(SarosMoneyModModItems.EURO_100.get());
				tabData.m_246326_(SarosMoneyModModItems.EURO_200.get());
				tabData.m_246326_(SarosMoneyModModItems.EURO_500.get());
				tabData.m_246326_(SarosMoneyModModItems.CENT_1.get());
				tabData.m_246326_(SarosMoneyModModItems.CENT_2.get());
				tabData.m_246326_(SarosMoneyModModItems.CENT_5.get());
				tabData.m_246326_(SarosMoneyModModItems.CENT_10.get());
				tabData.m_246326_(SarosMoneyModModItems.CENT_20.get());
				tabData.m_246326_(SarosMoneyModModItems.CENT_50.get());
				// The four blocks are added by calling m_5456_ on each block object, not through
				// the matching item fields ATM, ATM_2, ATM_3 and BANKER.
				tabData.m_246326_(SarosMoneyModModBlocks.ATM.get().m_5456_());
				tabData.m_246326_(SarosMoneyModModItems.WALLET.get());
				tabData.m_246326_(SarosMoneyModModItems.WALLET_BLACK.get());
				tabData.m_246326_(SarosMoneyModModItems.WALLET_BLUE.get());
				tabData.m_246326_(SarosMoneyModModItems.WALLET_BROWN.get());
				tabData.m_246326_(SarosMoneyModModItems.WALLET_GREEN.get());
				tabData.m_246326_(SarosMoneyModModItems.WALLET_ORANGE.get());
				tabData.m_246326_(SarosMoneyModModItems.WALLET_PURPLE.get());
				tabData.m_246326_(SarosMoneyModModItems.WALLET_YELLOW.get());
				tabData.m_246326_(SarosMoneyModModBlocks.ATM_2.get().m_5456_());
				tabData.m_246326_(SarosMoneyModModBlocks.ATM_3.get().m_5456_());
				tabData.m_246326_(SarosMoneyModModBlocks.BANKER.get().m_5456_());
			}).m_257652_());
}
