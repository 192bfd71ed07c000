// Stand-in for Minecraft: the byte buffer payloads and menu data are written to.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
