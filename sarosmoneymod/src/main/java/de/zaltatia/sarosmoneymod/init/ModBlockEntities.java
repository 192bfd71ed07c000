/*
 * Declares the block entity types for the three ATM blocks and queues them in a deferred register
 * under the saros__money_mod namespace. Nothing is created until register(eventBus) has attached
 * the register to the mod event bus and the registry event runs the suppliers.
 */
package de.zaltatia.sarosmoneymod.init;

import de.zaltatia.sarosmoneymod.block.entity.ATM2BlockEntity;
import de.zaltatia.sarosmoneymod.block.entity.ATM3BlockEntity;
import de.zaltatia.sarosmoneymod.block.entity.ATMBlockEntity;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "saros__money_mod");
	/**
	 * Each type pairs a constructor reference with a one-element set of valid blocks. The supplier
	 * reads the ModBlocks holder lazily, so that block must already be registered when it runs.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ATMBlockEntity>> ATM = BLOCK_ENTITIES.register("atm",
			() -> new BlockEntityType<>(ATMBlockEntity::new, Set.of(ModBlocks.ATM.get())));

	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ATM2BlockEntity>> ATM_2 = BLOCK_ENTITIES.register("atm_2",
			() -> new BlockEntityType<>(ATM2BlockEntity::new, Set.of(ModBlocks.ATM_2.get())));

	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ATM3BlockEntity>> ATM_3 = BLOCK_ENTITIES.register("atm_3",
			() -> new BlockEntityType<>(ATM3BlockEntity::new, Set.of(ModBlocks.ATM_3.get())));

	public static void register(IEventBus eventBus) {
		BLOCK_ENTITIES.register(eventBus);
	}
}
