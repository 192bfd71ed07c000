/*
 * Registers the ATM and wallet menu types. Each type's client-side factory also receives the extra
 * data buffer that was written when the menu was opened.
 */
package de.zaltatia.sarosmoneymod.init;

import de.zaltatia.sarosmoneymod.world.inventory.ATMGUIMenu;
import de.zaltatia.sarosmoneymod.world.inventory.WalletGUIMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SarosMoneyModModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.MENU, "saros__money_mod");
	public static final DeferredHolder<MenuType<?>, MenuType<ATMGUIMenu>> ATMGUI = REGISTRY.register("atmgui",
			() -> IMenuTypeExtension.create(ATMGUIMenu::new));
	public static final DeferredHolder<MenuType<?>, MenuType<WalletGUIMenu>> WALLET_GUI = REGISTRY.register("wallet_gui",
		() -> IMenuTypeExtension.create((containerId, inv, buf) -> new WalletGUIMenu(containerId, inv, buf)));
}
