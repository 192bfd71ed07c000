// Stand-in for NeoForge: where a payload came from.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface IPayloadContext {
    /** The player who sent the payload (on the server, a ServerPlayer). */
    Player player();
}
