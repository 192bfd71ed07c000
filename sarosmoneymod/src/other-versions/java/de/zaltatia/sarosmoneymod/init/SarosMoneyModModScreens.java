/*
 * On the client only, during mod setup, binds each of the two menu types to its screen class
 * through MenuScreens.m_96206_.
 */
package de.zaltatia.sarosmoneymod.init;

import de.zaltatia.sarosmoneymod.client.gui.ATMGUIScreen;
import de.zaltatia.sarosmoneymod.client.gui.WalletGUIScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SarosMoneyModModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// enqueueWork runs the bindings on the main thread after the parallel setup phase. The
		// menu types are registered by then, so get() succeeds.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(SarosMoneyModModMenus.ATMGUI.get(), ATMGUIScreen::new);
			MenuScreens.m_96206_(SarosMoneyModModMenus.WALLET_GUI.get(), WalletGUIScreen::new);
		});
	}
}
