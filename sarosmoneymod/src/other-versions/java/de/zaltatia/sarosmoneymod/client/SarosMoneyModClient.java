/*
 * Runs client-only setup for the mod. It first registers screen factories that map the ATM and
 * wallet menu types to their screens, then the sign shop client events, then the handlers for
 * packets sent from the server, and finally logs that setup is done.
 */
package de.zaltatia.sarosmoneymod.client;

import de.zaltatia.sarosmoneymod.SarosMoneyModMod;
import de.zaltatia.sarosmoneymod.client.gui.ATMGUIScreen;
import de.zaltatia.sarosmoneymod.client.gui.WalletGUIScreen;
import de.zaltatia.sarosmoneymod.init.ModMenus;
import de.zaltatia.sarosmoneymod.listener.SignShopListenerFabric;
import de.zaltatia.sarosmoneymod.network.NetworkHandler;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.screens.MenuScreens;

/**
 * Marks the class as client-only, so it is not meant to load on a dedicated server.
 */
@Environment(EnvType.CLIENT)
public class SarosMoneyModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Each factory is called with the menu, the player inventory and the title, matching the
        // ATMGUIScreen constructor.
        MenuScreens.register(ModMenus.ATM_GUI, ATMGUIScreen::new);
        MenuScreens.register(ModMenus.WALLET_GUI, WalletGUIScreen::new);
        // Initialize sign shop listener client events
        SignShopListenerFabric.registerClientEvents();
        // Register client network packet handlers
        NetworkHandler.registerS2CPackets();
        SarosMoneyModMod.LOGGER.info("Saro's Money Mod client initialized");
    }
}
