/*
 * Finds the container a shop sign belongs to and reads the display name of the first item in it.
 * getAttachedContainerPos works out which way the sign faces, from either the wall-sign facing or
 * the standing-sign rotation. It looks behind the sign first and then at the other neighbours.
 * getFirstItemName reads the first non-empty slot at that position and falls back to "Air".
 */
package de.zaltatia.sarosmoneymod.handlers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ContainerHandler {
    private static final Logger LOGGER = LogManager.getLogger();

    public static BlockPos getAttachedContainerPos(Level world, BlockPos signPos, BlockState signState) {
        // NORTH is kept when the sign has neither a facing nor a rotation property.
        Direction facing = Direction.NORTH;

        if (signState.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            facing = signState.getValue(BlockStateProperties.HORIZONTAL_FACING);
        } else if (signState.hasProperty(BlockStateProperties.ROTATION_16)) {
            int rotation = signState.getValue(BlockStateProperties.ROTATION_16);
            Direction[] horizontalDirs = { Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST };
            // Takes the nearest side: 14-1 south, 2-5 west, 6-9 north, 10-13 east. For example,
            // rotation 15 gives (15+2)/4 % 4 = 0, which is SOUTH.
            facing = horizontalDirs[((rotation + 2) / 4) % 4];
        }

        // The container is first looked for on the side opposite the way the sign faces, that is
        // behind it.
        BlockPos containerPos = signPos.relative(facing.getOpposite());

        BlockEntity be = world.getBlockEntity(containerPos);
        if (!(be instanceof Container)) {
            // Every other neighbour is tried in Direction.values() order, including up and down
            // but skipping the front, and the first one holding a Container wins. If none does,
            // the behind position is returned anyway, so callers must still check it for a
            // Container.
            for (Direction dir : Direction.values()) {
                if (dir == facing) continue;

                BlockPos altPos = signPos.relative(dir);
                BlockEntity altBe = world.getBlockEntity(altPos);

                if (altBe instanceof Container) {
                    return altPos;
                }
            }
        }
        return containerPos;
    }

    public static MutableComponent getFirstItemName(Level world, BlockPos containerPos) {
        BlockEntity be = world.getBlockEntity(containerPos);
        // This bold "Air" is returned both for an empty container and when the position holds no
        // container; only the second case logs a warning.
        MutableComponent line = Component.literal("Air").setStyle(Style.EMPTY.withBold(true));

        if (be instanceof Container inventory) {
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                ItemStack stack = inventory.getItem(i);
                if (!stack.isEmpty()) {
                    // copy() makes setStyle restyle a new component rather than the one the stack
                    // returned.
                    return stack.getHoverName().copy().setStyle(Style.EMPTY.withBold(true));
                }
            }
        } else {
            LOGGER.warn("No container at {}", containerPos);
        }
        return line;
    }
}
