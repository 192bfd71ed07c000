/*
 * Lets the client ask for its balance. The packet has no payload, so its arrival is the whole
 * request. On the server the handler reads the sender's balance, rounds it to cents and answers
 * with a BalanceSyncPacket sent only to that player.
 */
package de.zaltatia.sarosmoneymod.network;

import de.zaltatia.sarosmoneymod.SarosMoneyModMod;
import de.zaltatia.sarosmoneymod.data.BalanceManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Packet sent from Client -> Server to request current balance
 */
public class BalanceRequestPacket implements IMessage {

    public BalanceRequestPacket() {
    }

    @Override
    public void fromBytes(ByteBuf buf) {
    }

    @Override
    public void toBytes(ByteBuf buf) {
    }

    public static class Handler implements IMessageHandler<BalanceRequestPacket, IMessage> {
        @Override
        public IMessage onMessage(BalanceRequestPacket message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            SarosMoneyModMod.LOGGER.info("BalanceRequestPacket received from " + player.func_70005_c_());

            // As in the ATM button handler, the work is queued as a server task, and the balance
            // is read and the reply sent from inside that task.
            player.func_71121_q().func_152344_a(() -> {
                double balance = BalanceManager.getPlayerBalance(player);
                int balanceCents = (int) Math.round(balance * 100.0);
                SarosMoneyModMod.LOGGER.info("Sending balance to client: " + balance);
                PacketHandler.INSTANCE.sendTo(new BalanceSyncPacket(balanceCents), player);
            });
            return null;
        }
    }
}
