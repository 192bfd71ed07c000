/*
 * Using this item opens the wallet menu. Only the server acts: it builds the menu with the hand
 * index and sends the player's block position and that index to the client.
 */
package de.zaltatia.sarosmoneymod.item;

import de.zaltatia.sarosmoneymod.world.inventory.WalletGUIMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class BrownWalletItem extends Item {
    public BrownWalletItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level world, Player entity, InteractionHand hand) {
        if (!world.isClientSide() && entity instanceof ServerPlayer player) {
            // Encodes the hand as 0 for the main hand and 1 for the off hand. The same value
            // reaches the server menu and the client buffer, for example 1 from the off hand.
            int handByte = hand == InteractionHand.MAIN_HAND ? 0 : 1;
            MenuProvider menuProvider = new SimpleMenuProvider(
                (id, playerInventory, pl) -> new WalletGUIMenu(id, playerInventory, pl, handByte),
                Component.literal("Wallet")
            );
            player.openMenu(menuProvider, buf -> {
                // The buffer holds the position and then the byte, and it must be read back in
                // that order.
                buf.writeBlockPos(entity.blockPosition());
                buf.writeByte(handByte);
            });
        }
        return InteractionResult.SUCCESS;
    }
}
