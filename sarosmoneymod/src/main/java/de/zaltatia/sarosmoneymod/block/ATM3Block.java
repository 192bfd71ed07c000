/*
 * ATM variant that inherits the menu-opening click handling from ATMBlock unchanged and differs
 * only in the block entity it creates.
 */
package de.zaltatia.sarosmoneymod.block;

import de.zaltatia.sarosmoneymod.block.entity.ATM3BlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Third ATM model; it opens the same ATM menu.
 */
public class ATM3Block extends ATMBlock {
    public ATM3Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Overriding the factory is what links this block to the ATM_3 entity type.
        return new ATM3BlockEntity(pos, state);
    }
}
