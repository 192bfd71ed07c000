package de.zaltatia.sarosmoneymod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Plain block that serves as the banker villager's workstation.
 */
public class BankerBlock extends Block {
    public BankerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
