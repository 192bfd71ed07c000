// Stand-in for Minecraft: a player's connection; packets to the client need not travel, as one JVM shares the world.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public void send(Packet packet) {
    }
}
