package de.zaltatia.sarosmoneymod.procedures;

import de.zaltatia.sarosmoneymod.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class ATM2BlockAddedProcedure {
	/**
	 * Moves a freshly placed ATM_2 up one block and keeps its horizontal facing. If the cell above
	 * is not air, the item is dropped instead. The lower block is cleared in both cases.
	 */
	public static void execute(Level world, double x, double y, double z) {
		// The (int) cast truncates toward zero, so x = -0.5 becomes 0, not -1.
		BlockPos lowerBlockPos = new BlockPos((int)x, (int)y, (int)z);
		BlockPos upperBlockPos = new BlockPos((int)x, (int)(y + 1), (int)z);
		BlockState lowerBlockState = world.getBlockState(lowerBlockPos);
		
		// Check if the space above is air
		if (world.getBlockState(upperBlockPos).is(Blocks.AIR)) {
			// Prepare the upper block state with correct facing
			BlockState newBlockState = ModBlocks.ATM_2.get().defaultBlockState();
			
			// Copy the horizontal facing property from the lower block if it exists
			if (lowerBlockState.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
				newBlockState = newBlockState.setValue(BlockStateProperties.HORIZONTAL_FACING, 
					lowerBlockState.getValue(BlockStateProperties.HORIZONTAL_FACING));
			}
			
			// Place the upper block
			world.setBlock(upperBlockPos, newBlockState, 3);
		} else {
			// Drop the block item if no space
			dropBlock(world, lowerBlockPos, ModBlocks.ATM_2.get().asItem());
		}
		
		// Remove the lower block
		world.setBlock(lowerBlockPos, Blocks.AIR.defaultBlockState(), 3);
	}

	/**
	 * Reads the state still at pos, so it must run before that position is set to air.
	 */
	private static void dropBlock(Level world, BlockPos pos, Item item) {
		BlockState state = world.getBlockState(pos);
		Block.dropResources(state, world, pos, null, null, new ItemStack(item));
	}
}
