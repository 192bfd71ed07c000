/*
 * Registers the two menu types, one for the ATM screen and one for the wallet screen, and keeps
 * them in static fields that are null until registerMenus runs.
 */
package de.zaltatia.sarosmoneymod.init;

import de.zaltatia.sarosmoneymod.SarosMoneyModMod;
import de.zaltatia.sarosmoneymod.world.inventory.ATMGUIMenu;
import de.zaltatia.sarosmoneymod.world.inventory.WalletGUIMenu;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public class ModMenus {
    public static MenuType<ATMGUIMenu> ATM_GUI;
    public static MenuType<WalletGUIMenu> WALLET_GUI;

    public static void registerMenus() {
        // Each type builds its menu through the menu class's constructor reference and is enabled
        // with the vanilla feature set.
        ATM_GUI = Registry.register(BuiltInRegistries.MENU, Identifier.fromNamespaceAndPath("saros_money_mod", "atm_gui"), new MenuType<>(ATMGUIMenu::new, FeatureFlags.VANILLA_SET));
        WALLET_GUI = Registry.register(BuiltInRegistries.MENU, Identifier.fromNamespaceAndPath("saros_money_mod", "wallet_gui"), new MenuType<>(WalletGUIMenu::new, FeatureFlags.VANILLA_SET));
        SarosMoneyModMod.LOGGER.info("Registering menus for saros_money_mod");
    }
}
