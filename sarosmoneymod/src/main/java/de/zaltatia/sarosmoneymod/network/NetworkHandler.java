package de.zaltatia.sarosmoneymod.network;

import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Client-side helper that uses ClientPacketDistributor. Call it only from client code.
 */
public class NetworkHandler {

    /**
     * Registers all network packets.
     * Payload registration is handled via
     * RegisterPayloadHandlersEvent in ModNetwork.onRegisterPayloads()
     */
    public static void register() {
        // Payload registration is handled via the event bus
        // See ModNetwork.onRegisterPayloads()
    }
    
    /**
     * Sends a packet to the server
     */
    public static void sendToServer(ATMGUIButtonMessage message) {
        // This only works for payloads registered with playToServer in
        // ModNetwork.onRegisterPayloads.
        ClientPacketDistributor.sendToServer(message);
    }
}
