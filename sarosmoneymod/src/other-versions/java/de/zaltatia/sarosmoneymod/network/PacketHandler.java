/*
 * Creates one mod network channel and registers its three packet types, each with a handler and
 * the side that receives it.
 */
package de.zaltatia.sarosmoneymod.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Central registry for mod network packets
 */
public class PacketHandler {
    private static int packetId = 0;

    /**
     * Ids follow call order: ATMButtonPacket gets 0, BalanceSyncPacket 1 and BalanceRequestPacket
     * 2. Both sides must register in this same order for the ids to match.
     */
    private static int nextID() {
        return packetId++;
    }

    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE
            .newSimpleChannel("saros__money_mod");

    public static void registerPackets() {
        INSTANCE.registerMessage(ATMButtonPacket.Handler.class, ATMButtonPacket.class, nextID(), Side.SERVER);
        INSTANCE.registerMessage(BalanceSyncPacket.Handler.class, BalanceSyncPacket.class, nextID(), Side.CLIENT);
        INSTANCE.registerMessage(BalanceRequestPacket.Handler.class, BalanceRequestPacket.class, nextID(),
                Side.SERVER);
    }
}
