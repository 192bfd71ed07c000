/*
 * Declares the mod's item data component registry with one entry, a container-contents component
 * named wallet_items. Its codec saves the component with the item stack, and its stream codec
 * sends it to clients. register has to be called on the mod event bus, as the mod constructor
 * does, before the entry can be resolved.
 */
package de.zaltatia.sarosmoneymod;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
        DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, SarosMoneyMod.MODID);

    /**
     * The holder resolves only after the registry event has run, so get() must not be called
     * during class loading.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ItemContainerContents>> WALLET_ITEMS =
        DATA_COMPONENT_TYPES.register("wallet_items", () -> DataComponentType.<ItemContainerContents>builder()
            .persistent(ItemContainerContents.CODEC)
            .networkSynchronized(ItemContainerContents.STREAM_CODEC)
            .build());

    public static void register(IEventBus eventBus) {
        DATA_COMPONENT_TYPES.register(eventBus);
    }
}
