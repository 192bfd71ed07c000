/*
 * Registers a point-of-interest type that covers the banker block, and a banker villager
 * profession tied to it, through two deferred registers in the saros__money_mod namespace. Neither
 * holder can be resolved until register has attached both registers to the mod event bus.
 */
package de.zaltatia.sarosmoneymod.init;

import com.google.common.collect.ImmutableSet;

import de.zaltatia.sarosmoneymod.SarosMoneyMod;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModVillagers {

	public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(BuiltInRegistries.POINT_OF_INTEREST_TYPE, "saros__money_mod");
	public static final DeferredRegister<VillagerProfession> VILLAGER_PROFESSIONS = DeferredRegister.create(BuiltInRegistries.VILLAGER_PROFESSION, "saros__money_mod");

	public static final DeferredHolder<PoiType, PoiType> BANK_BLOCK_POI = POI_TYPES.register("bank_block_poi", () ->
			new PoiType(ImmutableSet.copyOf(ModBlocks.BANKER.get().getStateDefinition().getPossibleStates()), 1, 1));

	public static final DeferredHolder<VillagerProfession, VillagerProfession> BANKER = VILLAGER_PROFESSIONS.register("banker", () ->
			new VillagerProfession(
					Component.translatable("entity.minecraft.villager.saros__money_mod.banker"),
					holder -> holder.value() == BANK_BLOCK_POI.get(),
					holder -> holder.value() == BANK_BLOCK_POI.get(),
					ImmutableSet.of(),
					ImmutableSet.of(),
					SoundEvents.VILLAGER_WORK_ARMORER,
					new Int2ObjectOpenHashMap<>()
			));

	public static void register(IEventBus eventBus) {
		POI_TYPES.register(eventBus);
		VILLAGER_PROFESSIONS.register(eventBus);
		SarosMoneyMod.LOGGER.info("Registered ModVillagers");
	}
}
