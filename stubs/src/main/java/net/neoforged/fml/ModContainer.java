// Stand-in for NeoForge FML: a loaded mod, its own event bus and configs.
package net.neoforged.fml;

import java.nio.file.Path;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Path configFolder;

    public ModContainer(String modId, IEventBus eventBus, Path configFolder) {
        this.modId = modId;
        this.eventBus = eventBus;
        this.configFolder = configFolder;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    /** Reads config/<modid>-<type>.toml now, writing it with defaults first when it is absent. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.load(configFolder.resolve(modId + "-" + type.name().toLowerCase() + ".toml"));
    }
}
