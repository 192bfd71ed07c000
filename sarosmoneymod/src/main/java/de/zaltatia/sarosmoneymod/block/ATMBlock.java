/*
 * Block with a block entity that answers an empty-hand right-click by opening ATMGUIMenu. The
 * clicked position goes to the server-side menu directly and reaches the client through the open
 * request. Subclasses reuse this click handling and override only the entity factory.
 */
package de.zaltatia.sarosmoneymod.block;

import de.zaltatia.sarosmoneymod.block.entity.ATMBlockEntity;
import de.zaltatia.sarosmoneymod.world.inventory.ATMGUIMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * ATM block. Right-clicking it opens the ATM menu for deposits and payouts.
 */
public class ATMBlock extends Block implements EntityBlock {
    public ATMBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ATMBlockEntity(pos, state);
    }

    /**
     * Opens the menu only on the server. The buffer carries the position, which the client-side
     * menu reads back.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // On the client this check fails, so the menu reaches the client only through the server's
        // open request.
        if (player instanceof ServerPlayer serverPlayer) {
            // The factory captures pos, so the server-side menu gets the position directly rather
            // than from the buffer.
            MenuProvider provider = new SimpleMenuProvider((id, inventory, p) -> new ATMGUIMenu(id, inventory, pos),
                    Component.translatable("gui.saros_money_mod.atmgui.title"));
            serverPlayer.openMenu(provider, buf -> buf.writeBlockPos(pos));
        }
        // SUCCESS is returned on both sides, so the click counts as handled even where no menu was
        // opened.
        return InteractionResult.SUCCESS;
    }
}
