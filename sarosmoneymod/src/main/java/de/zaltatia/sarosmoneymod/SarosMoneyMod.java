/*
 * Mod entry point whose constructor wires everything up. It registers the common config and hands
 * the mod event bus to each deferred register: blocks, items, block entities, menus, tabs,
 * villagers, data components and sign attachments. It then adds listeners for network payload
 * registration and common setup on the mod bus, and one for server start on the game bus. All
 * registration happens here, before the registry events fire.
 */
package de.zaltatia.sarosmoneymod;

import de.zaltatia.sarosmoneymod.data.SignAttachmentType;
import de.zaltatia.sarosmoneymod.init.ModBlockEntities;
import de.zaltatia.sarosmoneymod.init.ModBlocks;
import de.zaltatia.sarosmoneymod.init.ModItems;
import de.zaltatia.sarosmoneymod.init.ModMenus;
import de.zaltatia.sarosmoneymod.init.ModTabs;
import de.zaltatia.sarosmoneymod.init.ModVillagers;
import de.zaltatia.sarosmoneymod.network.ModNetwork;
import de.zaltatia.sarosmoneymod.network.NetworkHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(SarosMoneyMod.MODID)
public class SarosMoneyMod {
    public static final Logger LOGGER = LogManager.getLogger(SarosMoneyMod.class);
    /**
     * Namespace under which the deferred registers store their entries, for example
     * saros__money_mod:wallet_items.
     */
    public static final String MODID = "saros__money_mod";
    protected ModContainer modContainer;

    public SarosMoneyMod(ModContainer modContainer) {
        this.modContainer = modContainer;
        // Registers Config.SPEC as a common config, so its values become readable once the file
        // has loaded.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // The mod-specific bus carries registry and lifecycle events, while NeoForge.EVENT_BUS
        // carries game events such as server start.
        IEventBus modEventBus = modContainer.getEventBus();

        // Register blocks, items, block entities and menus
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenus.register(modEventBus);
        
        // Register tabs
        ModTabs.register(modEventBus);
        
        // Register villagers
        ModVillagers.register(modEventBus);

        ModDataComponents.register(modEventBus);
        SignAttachmentType.register(modEventBus);

        // Payload types are declared through this event on the mod bus, separate from
        // NetworkHandler.register in common setup.
        modEventBus.addListener(ModNetwork::onRegisterPayloads);

        modEventBus.addListener(this::commonSetup);

        // Register server started event
        NeoForge.EVENT_BUS.addListener(this::onServerStart);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs the lambda on the main thread after the parallel setup phase, not on
        // the setup worker thread.
        event.enqueueWork(() -> {
            NetworkHandler.register();
        });
    }

    /**
     * Fires on the game bus once the server has finished starting, and only logs.
     */
    private void onServerStart(ServerStartedEvent event) {
        LOGGER.info("Saros Money Mod hat erfolgreich gestartet.");
    }
}
