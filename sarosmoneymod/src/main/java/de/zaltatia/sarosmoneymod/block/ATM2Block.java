/*
 * ATM variant that keeps ATMBlock's right-click menu. It creates an ATM2BlockEntity in place of
 * the parent's entity and runs ATM2BlockAddedProcedure once the block has been placed.
 */
package de.zaltatia.sarosmoneymod.block;

import de.zaltatia.sarosmoneymod.block.entity.ATM2BlockEntity;
import de.zaltatia.sarosmoneymod.procedures.ATM2BlockAddedProcedure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Second ATM model; it opens the same ATM menu. After placing, ATM2BlockAddedProcedure moves it up
 * one block.
 */
public class ATM2Block extends ATMBlock {
    public ATM2Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ATM2BlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Called after the parent's placement handling has finished. The procedure receives the
        // level and the position split into three ints, and no side check is made first.
        ATM2BlockAddedProcedure.execute(level, pos.getX(), pos.getY(), pos.getZ());
    }
}
