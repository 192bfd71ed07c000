/*
 * Runs mod setup in the startup phases: preInit loads the config from the mod configuration
 * directory, then registers tile entities, while init and postInit do nothing here.
 */
package de.zaltatia.sarosmoneymod.proxy;

import de.zaltatia.sarosmoneymod.Config;
import de.zaltatia.sarosmoneymod.init.SarosMoneyModModBlockEntities;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class CommonProxy {
    public void preInit(FMLPreInitializationEvent event) {
        Config.loadConfig(event.getModConfigurationDirectory());
        SarosMoneyModModBlockEntities.registerTileEntities();
    }

    public void init(FMLInitializationEvent event) {
    }

    public void postInit(FMLPostInitializationEvent event) {
    }
}
