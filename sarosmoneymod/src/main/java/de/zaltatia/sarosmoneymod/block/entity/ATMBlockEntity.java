/*
 * Gives ATMBlock its entity: each instance is built with the type held in ModBlockEntities.ATM,
 * plus the position and state passed in by the block.
 */
package de.zaltatia.sarosmoneymod.block.entity;

import de.zaltatia.sarosmoneymod.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity of ATMBlock. It stores no data.
 */
public class ATMBlockEntity extends BlockEntity {
    public ATMBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ATM.get(), pos, state);
    }
}
