/*
 * Registers one block entity type for each of the three ATM blocks, under the same ids the blocks
 * use, and keeps each type in a public static field for other code to reference. Each type is
 * built from a constructor reference plus the block it may be attached to. That block is read from
 * ModBlocks, so registerModBlocks has to have run first or the builder receives null.
 */
package de.zaltatia.sarosmoneymod.init;

import de.zaltatia.sarosmoneymod.SarosMoneyModMod;
import de.zaltatia.sarosmoneymod.block.entity.ATM2BlockEntity;
import de.zaltatia.sarosmoneymod.block.entity.ATM3BlockEntity;
import de.zaltatia.sarosmoneymod.block.entity.ATMBlockEntity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ModBlockEntities {
    public static BlockEntityType<ATMBlockEntity> ATM;
    public static BlockEntityType<ATM2BlockEntity> ATM_2;
    public static BlockEntityType<ATM3BlockEntity> ATM_3;

    public static void registerBlockEntities() {
        ATM = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Identifier.fromNamespaceAndPath("saros_money_mod", "atm"),
                FabricBlockEntityTypeBuilder.create(ATMBlockEntity::new, ModBlocks.ATM).build());
        ATM_2 = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Identifier.fromNamespaceAndPath("saros_money_mod", "atm_2"),
                FabricBlockEntityTypeBuilder.create(ATM2BlockEntity::new, ModBlocks.ATM_2).build());
        ATM_3 = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Identifier.fromNamespaceAndPath("saros_money_mod", "atm_3"),
                FabricBlockEntityTypeBuilder.create(ATM3BlockEntity::new, ModBlocks.ATM_3).build());
        // The log line comes after the registrations, so it only prints if all three calls
        // returned.
        SarosMoneyModMod.LOGGER.info("Registering block entities for saros_money_mod");
    }
}
