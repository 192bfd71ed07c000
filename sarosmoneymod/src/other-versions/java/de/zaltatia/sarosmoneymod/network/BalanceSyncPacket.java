/*
 * Carries a balance from server to client as an int count of cents. The client handler queues a
 * task on the client and, inside it, writes the value into the player's open container if that
 * container is an ATMGUIMenu. With no local player, or with any other container open, the value is
 * dropped.
 */
package de.zaltatia.sarosmoneymod.network;

import de.zaltatia.sarosmoneymod.world.inventory.ATMGUIMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.inventory.Container;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Packet sent from Server -> Client to update the ATM GUI with current balance
 */
public class BalanceSyncPacket implements IMessage {
    private int balanceCents;

    public BalanceSyncPacket() {
    }

    public BalanceSyncPacket(int balanceCents) {
        this.balanceCents = balanceCents;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // A single int, matching toBytes.
        this.balanceCents = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.balanceCents);
    }

    public static class Handler implements IMessageHandler<BalanceSyncPacket, IMessage> {
        @Override
        public IMessage onMessage(BalanceSyncPacket message, MessageContext ctx) {
            // Queued as a client task instead of applied where the packet arrives, so the player
            // and container are read inside that task.
            Minecraft.func_71410_x().func_152344_a(() -> {
                EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;

                // Guards against a missing local player, in which case nothing is updated.
                if (player != null) {
                    Container container = player.field_71070_bA;

                    if (container instanceof ATMGUIMenu) {
                        // Directly update balanceCents in the open menu
                        ((ATMGUIMenu) container).setBalanceCents(message.balanceCents);
                    }
                }
            });
            return null;
        }
    }
}
