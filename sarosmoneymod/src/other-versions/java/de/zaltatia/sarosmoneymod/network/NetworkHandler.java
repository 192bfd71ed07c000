/*
 * Sets up the mod's serverbound networking. The ATM button and sign update payload types are
 * registered with their codecs, and then each gets a server receiver that runs its handler on the
 * server thread. The client sends these payloads through the two sendToServer overloads.
 * registerC2SPackets must run before either payload can be decoded on the server.
 */
package de.zaltatia.sarosmoneymod.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.Identifier;

public class NetworkHandler {
    public static final Identifier ATM_GUI_BUTTON_ID = Identifier.fromNamespaceAndPath("saros_money_mod", "atm_gui_button");
    public static final Identifier SIGN_UPDATE_ID = Identifier.fromNamespaceAndPath("saros_money_mod", "sign_update");
    public static final String PACKET_HANDLER = "PACKET_HANDLER";

    public static void registerS2CPackets() {
        // No clientbound payloads are registered
    }

    public static void registerC2SPackets() {
        // Register the payload types
        PayloadTypeRegistry.serverboundPlay().register(ATMGUIButtonMessage.ID, ATMGUIButtonMessage.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(SignUpdatePacket.ID, SignUpdatePacket.CODEC);

        // Register the server-side receivers
        ServerPlayNetworking.registerGlobalReceiver(ATMGUIButtonMessage.ID, (payload, context) -> {
            // Receivers are invoked on the network thread, so the work is queued onto the server
            // thread before it touches the player or the world.
            context.server().execute(() -> {
                ATMGUIButtonMessage.handleButtonAction(context.player(), 
                    payload.getButtonID(), 
                    payload.getX(), 
                    payload.getY(), 
                    payload.getZ(), 
                    payload.getWithdrawValue());
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(SignUpdatePacket.ID, (payload, context) -> {
            context.server().execute(() -> {
                payload.handle(context.player());
            });
        });
    }

    /**
     * Only usable on the client, because ClientPlayNetworking sends over the client's current
     * connection.
     */
    public static void sendToServer(ATMGUIButtonMessage message) {
        ClientPlayNetworking.send(message);
    }
    
    public static void sendToServer(SignUpdatePacket message) {
        ClientPlayNetworking.send(message);
    }
}
