/*
 * On the client only, binds each registered menu type to the screen class that draws it, by
 * handling the menu screen registration event.
 */
package de.zaltatia.sarosmoneymod.init;

import de.zaltatia.sarosmoneymod.client.gui.ATMGUIScreen;
import de.zaltatia.sarosmoneymod.client.gui.WalletGUIScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(value = Dist.CLIENT)
public class ModScreens {
	@SubscribeEvent
	public static void registerScreens(RegisterMenuScreensEvent event) {
		// Calling get() here needs ModMenus already registered, and the event fires after the
		// registries are populated.
		event.register(
				ModMenus.ATMGUI.get(),
				(container, inventory, title) -> new ATMGUIScreen(container, inventory, title)
		);
		
		event.register(
				ModMenus.WALLET_GUI.get(),
				(container, inventory, title) -> new WalletGUIScreen(container, inventory, title)
		);
	}
}
