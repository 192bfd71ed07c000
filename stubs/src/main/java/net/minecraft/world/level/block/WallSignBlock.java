// Stand-in for Minecraft: a sign on a wall, facing away from it (HORIZONTAL_FACING).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class WallSignBlock extends SignBlock {
    public WallSignBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder builder) {
        builder.add(BlockStateProperties.HORIZONTAL_FACING);
    }
}
