// Stand-in for Minecraft: a player's connection; packets to the client are counted, as one JVM shares the world.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    private int sent;

    public void send(Packet packet) {
        sent++;
    }

    public int sentCount() {
        return sent;
    }
}
