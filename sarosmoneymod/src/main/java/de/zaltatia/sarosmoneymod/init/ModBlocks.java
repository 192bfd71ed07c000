/*
 * Queues four blocks in a deferred register: three ATM variants and one banker block. The ATM
 * variants share metal sound, destroy time 1, explosion resistance 10 and no occlusion; the banker
 * block uses wood sound. Each supplier builds its properties and sets the block's resource key
 * before constructing the block. The entries become real only after register(eventBus) has been
 * called on the mod bus.
 */
package de.zaltatia.sarosmoneymod.init;

import de.zaltatia.sarosmoneymod.block.ATM2Block;
import de.zaltatia.sarosmoneymod.block.ATM3Block;
import de.zaltatia.sarosmoneymod.block.ATMBlock;
import de.zaltatia.sarosmoneymod.block.BankerBlock;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, "saros__money_mod");
	/**
	 * The id given to setId repeats the register name as "saros__money_mod:atm". The two strings
	 * are written separately, so renaming one without the other leaves a block whose key differs
	 * from its registry name.
	 */
	public static final DeferredHolder<Block, Block> ATM = BLOCKS.register("atm", () -> new ATMBlock(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(1f, 10f).noOcclusion()
			.setId(ResourceKey.create(Registries.BLOCK, Identifier.parse("saros__money_mod:atm")))));

	public static final DeferredHolder<Block, Block> ATM_2 = BLOCKS.register("atm_2", () -> new ATM2Block(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(1f, 10f).noOcclusion()
			.setId(ResourceKey.create(Registries.BLOCK, Identifier.parse("saros__money_mod:atm_2")))));

	public static final DeferredHolder<Block, Block> ATM_3 = BLOCKS.register("atm_3", () -> new ATM3Block(BlockBehaviour.Properties.of().sound(SoundType.METAL).strength(1f, 10f).noOcclusion()
			.setId(ResourceKey.create(Registries.BLOCK, Identifier.parse("saros__money_mod:atm_3")))));

	/**
	 * Calling strength with a single argument uses 3.5 for both destroy time and explosion
	 * resistance.
	 */
	public static final DeferredHolder<Block, Block> BANKER = BLOCKS.register("banker", () -> new BankerBlock(BlockBehaviour.Properties.of().sound(SoundType.WOOD).strength(3.5f).noOcclusion()
			.setId(ResourceKey.create(Registries.BLOCK, Identifier.parse("saros__money_mod:banker")))));

	public static void register(IEventBus eventBus) {
		BLOCKS.register(eventBus);
	}
}
