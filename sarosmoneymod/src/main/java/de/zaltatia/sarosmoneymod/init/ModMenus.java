/*
 * Registers two menu types, one for the ATM screen and one for the wallet screen, in a deferred
 * register that register(eventBus) attaches to the mod bus.
 */
package de.zaltatia.sarosmoneymod.init;

import de.zaltatia.sarosmoneymod.world.inventory.ATMGUIMenu;
import de.zaltatia.sarosmoneymod.world.inventory.WalletGUIMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(BuiltInRegistries.MENU, "saros__money_mod");
    /**
     * IMenuTypeExtension.create takes a factory that also receives a FriendlyByteBuf. This lets
     * the client-side menu be built from extra data the server writes when it opens the menu.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ATMGUIMenu>> ATMGUI = MENUS.register("atmgui", () -> IMenuTypeExtension.create(ATMGUIMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<WalletGUIMenu>> WALLET_GUI = MENUS.register("wallet_gui", () -> IMenuTypeExtension.create(WalletGUIMenu::new));
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
