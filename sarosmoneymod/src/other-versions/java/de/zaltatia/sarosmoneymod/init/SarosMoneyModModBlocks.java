/*
 * Declares the deferred block register for the "saros__money_mod" namespace and puts four blocks
 * in it. Each block is built by its constructor reference only when the register fires, not when
 * this class loads.
 */
package de.zaltatia.sarosmoneymod.init;

import de.zaltatia.sarosmoneymod.block.ATM2Block;
import de.zaltatia.sarosmoneymod.block.ATM3Block;
import de.zaltatia.sarosmoneymod.block.ATMBlock;
import de.zaltatia.sarosmoneymod.block.BankerBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SarosMoneyModModBlocks {
	/**
	 * Entries exist only once this register is attached to the mod event bus; calling get() on
	 * them before registration has run fails.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "saros__money_mod");
	public static final RegistryObject<Block> ATM = REGISTRY.register("atm", ATMBlock::new);
	public static final RegistryObject<Block> ATM_2 = REGISTRY.register("atm_2", ATM2Block::new);
	public static final RegistryObject<Block> ATM_3 = REGISTRY.register("atm_3", ATM3Block::new);
	public static final RegistryObject<Block> BANKER = REGISTRY.register("banker", BankerBlock::new);
}
