package de.zaltatia.sarosmoneymod.block;

import de.zaltatia.sarosmoneymod.block.entity.ATM2BlockEntity;
import de.zaltatia.sarosmoneymod.procedures.ATM2BlockAddedProcedure;
import de.zaltatia.sarosmoneymod.world.inventory.ATMGUIMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Second ATM model. After placing, ATM2BlockAddedProcedure moves it up one block.
 */
public class ATM2Block extends Block implements EntityBlock {
    public ATM2Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ATM2BlockEntity(pos, state);
    }

    /**
     * Opens the menu only on the server. The buffer carries the position, which the client-side
     * menu reads back.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (player instanceof ServerPlayer serverPlayer) {
            MenuProvider provider = new SimpleMenuProvider((id, inventory, p) -> new ATMGUIMenu(id, inventory, pos),
                    Component.translatable("gui.saros_money_mod.atmgui.title"));
            serverPlayer.openMenu(provider, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        ATM2BlockAddedProcedure.execute(level, pos.getX(), pos.getY(), pos.getZ());
    }
}
