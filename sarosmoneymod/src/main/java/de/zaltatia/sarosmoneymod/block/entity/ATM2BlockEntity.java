/*
 * Gives ATM2Block its entity: each instance is built with the type held in ModBlockEntities.ATM_2,
 * plus the position and state passed in by the block.
 */
package de.zaltatia.sarosmoneymod.block.entity;

import de.zaltatia.sarosmoneymod.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity of ATM2Block. It stores no data.
 */
public class ATM2BlockEntity extends BlockEntity {
    public ATM2BlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ATM_2.get(), pos, state);
    }
}
