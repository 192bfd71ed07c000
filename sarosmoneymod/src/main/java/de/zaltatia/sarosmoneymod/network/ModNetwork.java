/*
 * Registers the mod's two client-to-server payloads, the ATM button message and the sign update
 * packet, under one namespace. Each handler is passed the player taken from the payload context.
 */
package de.zaltatia.sarosmoneymod.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetwork {

    /**
     * Must be subscribed to RegisterPayloadHandlersEvent; a payload that is not registered here
     * has no codec or handler on the server.
     */
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Create payload registrar with mod ID
        final PayloadRegistrar registrar = event.registrar("saros__money_mod");
        
        // Register ATMGUIButtonMessage - Client to Server
        registrar.playToServer(
            ATMGUIButtonMessage.TYPE,
            ATMGUIButtonMessage.STREAM_CODEC,
            (message, context) -> ATMGUIButtonMessage.handle(message, context.player())
        );
        
        // Register SignUpdatePacket - Client to Server
        registrar.playToServer(
            SignUpdatePacket.TYPE,
            SignUpdatePacket.STREAM_CODEC,
            (packet, context) -> SignUpdatePacket.handle(packet, context.player())
        );
    }
}
