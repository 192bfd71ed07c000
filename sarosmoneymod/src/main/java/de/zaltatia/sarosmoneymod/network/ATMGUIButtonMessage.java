/*
 * Carries an ATM button click from client to server as a button ID, a block position and the text
 * typed into the ATM screen. The codec writes and reads these three fields in that order. On the
 * server, handle checks that the sender is a server player and sends ID 0 to the withdraw
 * procedure and ID 1 to the deposit procedure. It then reads the player's balance again, splits it
 * into whole euros and cents, and pushes both into the open ATM menu so the screen shows the new
 * amount.
 */
package de.zaltatia.sarosmoneymod.network;

import de.zaltatia.sarosmoneymod.SarosMoneyMod;
import de.zaltatia.sarosmoneymod.data.BalanceManager;
import de.zaltatia.sarosmoneymod.procedures.DepositProcedure;
import de.zaltatia.sarosmoneymod.procedures.WithdrawProcedure;
import de.zaltatia.sarosmoneymod.world.inventory.ATMGUIMenu;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public record ATMGUIButtonMessage(int buttonID, BlockPos pos, String withdrawValue) implements CustomPacketPayload {

    /**
     * The namespace must match the one passed to event.registrar in ModNetwork, or the payload
     * type will not line up with its registration.
     */
    public static final Type<ATMGUIButtonMessage> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("saros__money_mod", "atmgui_button"));

    /**
     * Field order here is the wire order, and the decoded values reach the record constructor in
     * that same order, so adding or reordering fields changes the packet format on both sides.
     */
    public static final StreamCodec<FriendlyByteBuf, ATMGUIButtonMessage> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.INT, ATMGUIButtonMessage::buttonID,
            BlockPos.STREAM_CODEC, ATMGUIButtonMessage::pos,
            ByteBufCodecs.STRING_UTF8, ATMGUIButtonMessage::withdrawValue,
            ATMGUIButtonMessage::new
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Handle the button click from the client
     */
    public static void handle(ATMGUIButtonMessage message, Player player) {
        // Any sender that is not a ServerPlayer gets only an error log line, and no balance or
        // menu is touched.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            SarosMoneyMod.LOGGER.error("Player is not a ServerPlayer!");
            return;
        }

        // The same static map from ATMGUIMenu goes to both procedures; the withdraw procedure
        // reads its withdraw text field from it.
        HashMap<String, Object> guistate = ATMGUIMenu.guistate;

        try {
            // Extract value from withdrawValue parameter
            String value = message.withdrawValue();
            
            // Handle null or empty values
            if (value == null || value.trim().isEmpty()) {
                // Blank input becomes "0", so a withdraw with an empty field gets the "enter a
                // positive number" reply rather than the "enter a valid number" reply.
                value = "0";
            }

            switch (message.buttonID()) {
                case 0:
                    // Withdraw procedure
                    WithdrawProcedure.execute(serverPlayer, guistate, value, serverPlayer);
                    break;
                case 1:
                    // Deposit procedure
                    DepositProcedure.execute(serverPlayer, guistate, value, serverPlayer);
                    break;
                default:
                    SarosMoneyMod.LOGGER.warn("Unknown button ID: " + message.buttonID());
                    break;
            }
            
            // Update the balance display after operation - convert to cents to avoid floating point errors
            double playerBalance = BalanceManager.getPlayerBalance(serverPlayer);
            // Convert to cents (whole number)
            int totalCents = (int) Math.round(playerBalance * 100);
            // Split into whole and cents parts
            if (serverPlayer.containerMenu instanceof ATMGUIMenu menu) {
                // Integer division and remainder split the cents, e.g. 1234 gives 12 and 34. For a
                // negative total both parts keep the sign, e.g. -150 gives -1 and -50.
                menu.balanceWhole.set(totalCents / 100);
                menu.balanceCents.set(totalCents % 100);
                menu.broadcastChanges();
            }
        } catch (Exception e) {
            // Exceptions from either procedure are logged and swallowed, and the menu refresh
            // above is then skipped.
            SarosMoneyMod.LOGGER.error("Error handling ATM button click", e);
        }
    }
    
    /**
     * These getters return the same values as the record's own component accessors.
     */
    public int getButtonID() {
        return buttonID;
    }
    
    public BlockPos getPos() {
        return pos;
    }
    
    public String getWithdrawValue() {
        return withdrawValue;
    }
}
