// Stand-in for Minecraft: where a right-click hit a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record BlockHitResult(BlockPos pos, Direction direction) {
    public BlockPos getBlockPos() {
        return pos;
    }
}
