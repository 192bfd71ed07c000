/*
 * Defines the banker villager profession and the point-of-interest type that serves as its job
 * site. Both live in deferred registers that register attaches to the mod bus group. The POI is
 * built from the banker block's states. The profession identifies its job site by comparing each
 * candidate POI with that registered instance, and maps each villager level to a trade set.
 */
package de.zaltatia.sarosmoneymod.init;

import com.google.common.collect.ImmutableSet;

import de.zaltatia.sarosmoneymod.SarosMoneyMod;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModVillagers {
	/**
	 * Both registers share the "saros__money_mod" namespace, which the translation key and the
	 * trade set ids below also use.
	 */
	public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(ForgeRegistries.POI_TYPES,
			"saros__money_mod");
	public static final DeferredRegister<VillagerProfession> VILLAGER_PROFESSIONS = DeferredRegister
			.create(ForgeRegistries.VILLAGER_PROFESSIONS, "saros__money_mod");

/**
 * Every state of the banker block counts as this POI, so block properties such as facing don't
 * matter. Those states are read only when the POI registry is filled, so the block must be
 * registered first. One ticket means a single villager can claim each block.
 */
public static final RegistryObject<PoiType> BANK_BLOCK_POI = POI_TYPES.register("bank_block_poi",
    () -> new PoiType(
        ImmutableSet.copyOf(
            ModBlocks.BANKER.get().getStateDefinition().getPossibleStates()
        ), 
        1, // maxTickets
        1  // validRange
    )
);
/**
 * Both job-site predicates compare by identity with the registered POI, so only banker blocks can
 * be held or acquired as a job site. The two empty sets mean the banker requests no items and uses
 * no secondary POI blocks.
 */
public static final RegistryObject<VillagerProfession> BANKER = VILLAGER_PROFESSIONS.register("banker",
    () -> new VillagerProfession(
        Component.translatable("entity.minecraft.villager.saros__money_mod.banker"),
        holder -> holder.value() == ModVillagers.BANK_BLOCK_POI.get(),
        holder -> holder.value() == ModVillagers.BANK_BLOCK_POI.get(),
        ImmutableSet.of(),
        ImmutableSet.of(),
        SoundEvents.VILLAGER_WORK_ARMORER,
        Int2ObjectMap.ofEntries(
            Int2ObjectMap.entry(1, ResourceKey.create(Registries.TRADE_SET, Identifier.fromNamespaceAndPath("saros__money_mod", "banker/level_1"))),
            Int2ObjectMap.entry(2, ResourceKey.create(Registries.TRADE_SET, Identifier.fromNamespaceAndPath("saros__money_mod", "banker/level_2"))),
            Int2ObjectMap.entry(3, ResourceKey.create(Registries.TRADE_SET, Identifier.fromNamespaceAndPath("saros__money_mod", "banker/level_3"))),
            Int2ObjectMap.entry(4, ResourceKey.create(Registries.TRADE_SET, Identifier.fromNamespaceAndPath("saros__money_mod", "banker/level_4"))),
            Int2ObjectMap.entry(5, ResourceKey.create(Registries.TRADE_SET, Identifier.fromNamespaceAndPath("saros__money_mod", "banker/level_5")))
        )
    )
);

	/**
	 * Attaches both deferred registers to the given bus group; call this once during mod setup.
	 * The log line only confirms that the registers were attached, not that registration has
	 * finished.
	 */
	public static void register(BusGroup eventBus) {
		POI_TYPES.register(eventBus);
		VILLAGER_PROFESSIONS.register(eventBus);
		SarosMoneyMod.LOGGER.info("Registered ModVillagers");
	}
}
