/*
 * Carries an ATM button press from client to server as a button id and an amount string, and runs
 * the matching withdraw or deposit on the server. The handler takes the sending player from the
 * server handler, logs the request and queues the work as a server task. Id 0 calls
 * WithdrawProcedure, id 1 calls DepositProcedure, and any other id does nothing.
 */
package de.zaltatia.sarosmoneymod.network;

import de.zaltatia.sarosmoneymod.SarosMoneyModMod;
import de.zaltatia.sarosmoneymod.procedures.DepositProcedure;
import de.zaltatia.sarosmoneymod.procedures.WithdrawProcedure;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Packet sent from Client -> Server when ATM buttons are pressed
 */
public class ATMButtonPacket implements IMessage {
    private int buttonId;
    private String amount;

    /**
     * The network code uses this empty constructor to create the packet before fromBytes fills its
     * fields.
     */
    public ATMButtonPacket() {
    }

    public ATMButtonPacket(int buttonId, String amount) {
        this.buttonId = buttonId;
        this.amount = amount;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads in the same order toBytes writes: an int, then a UTF-8 string.
        this.buttonId = buf.readInt();
        this.amount = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.buttonId);
        ByteBufUtils.writeUTF8String(buf, this.amount);
    }

    public static class Handler implements IMessageHandler<ATMButtonPacket, IMessage> {
        @Override
        public IMessage onMessage(ATMButtonPacket message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

            SarosMoneyModMod.LOGGER.info(
                    "ATMButtonPacket received: buttonId=" + message.buttonId + ", amount=" + message.amount);

            // The procedures run inside a task queued on the player's server world, not on the
            // thread that received the packet. The amount is passed on unparsed, as the text the
            // client sent.
            player.func_71121_q().func_152344_a(() -> {
                if (message.buttonId == 0) {
                    SarosMoneyModMod.LOGGER.info("Calling WithdrawProcedure");
                    WithdrawProcedure.execute(player, message.amount);
                } else if (message.buttonId == 1) {
                    SarosMoneyModMod.LOGGER.info("Calling DepositProcedure");
                    DepositProcedure.execute(player, message.amount);
                }
            });
            // Null means no reply packet is sent.
            return null;
        }
    }
}
