// Stand-in for Minecraft: a packet sent to a client.
package net.minecraft.network.protocol;

public interface Packet {
}
