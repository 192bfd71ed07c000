// Stand-in for Minecraft: the chest, a 27-slot container that opens a chest menu. Stand-in chests all
// face north; one placed as the left or right half (TYPE) of a double chest has its other half east or west.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class ChestBlock extends Block implements EntityBlock {
    public static final Property<ChestType> TYPE = new Property<>("type", List.of(ChestType.values()));

    public ChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder builder) {
        builder.add(TYPE);
    }

    public static Direction getConnectedDirection(BlockState state) {
        return state.getValue(TYPE) == ChestType.LEFT ? Direction.EAST : Direction.WEST;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Opens only this block's 27 slots, even for half of a double chest, and never checks for
        // a block above; the game shows both halves as one menu and keeps a blocked chest shut.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof ChestBlockEntity chest) {
            serverPlayer.openMenu(new SimpleMenuProvider((id, inventory, p) -> new ChestMenu(id, inventory, chest),
                    Component.translatable("container.chest")));
        }
        return InteractionResult.SUCCESS;
    }
}
