// Stand-in for Minecraft: a standing sign, turned in 16 steps (ROTATION_16).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class StandingSignBlock extends SignBlock {
    public StandingSignBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder builder) {
        // No waterlogged property here, unlike the game's standing sign.
        builder.add(BlockStateProperties.ROTATION_16);
    }
}
