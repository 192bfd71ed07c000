/*
 * Carries a sign's block position from client to server and reacts to it there by calling
 * ServerHandler.handleSignUpdate for that position. Only the BlockPos is encoded, with write and
 * the buffer constructor forming the STREAM_CODEC pair. handle drops the packet unless the player
 * is a ServerPlayer, the chunk is fully loaded and a SignBlockEntity stands at the position. It
 * then runs the handler, marks the sign and chunk dirty, notifies neighbours and queues two more
 * handler runs on the server thread.
 */
package de.zaltatia.sarosmoneymod.network;

import de.zaltatia.sarosmoneymod.handlers.ServerHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.chunk.status.ChunkStatus;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public record SignUpdatePacket(BlockPos pos) implements CustomPacketPayload {
    private static final Logger LOGGER = LogManager.getLogger();

    public static final Type<SignUpdatePacket> TYPE =
        new Type<>(Identifier.fromNamespaceAndPath("saros__money_mod", "sign_update"));

    public static final StreamCodec<FriendlyByteBuf, SignUpdatePacket> STREAM_CODEC =
        StreamCodec.ofMember(SignUpdatePacket::write, SignUpdatePacket::new);

    public SignUpdatePacket(FriendlyByteBuf buf) {
        // Reads the position in the same form write emits it; the two must stay in step or the
        // codec misreads the payload.
        this(buf.readBlockPos());
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SignUpdatePacket packet, Player playerEntity) {
        BlockPos pos = packet.pos();
        if (!(playerEntity instanceof ServerPlayer player)) return;
        Level world = player.level();
    
        // Only continue if the chunk containing the sign is already fully loaded
        if (world instanceof ServerLevel serverWorld) {
             // Shifting block X and Z right by 4 gives chunk coordinates, e.g. x = 37 becomes
             // chunk 2; passing false asks for no loading, so an unloaded chunk yields null and
             // the packet is dropped instead of forcing a load.
             if (serverWorld.getChunk(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.FULL, false) == null) {
                 return;
             }
        }


        if (world.getBlockEntity(pos) instanceof SignBlockEntity sign) {
            ServerHandler.handleSignUpdate(player, pos);
    
            sign.setChanged();
            world.getChunkAt(pos).markUnsaved(true);
    
            for (Direction dir : Direction.values()) {
                world.updateNeighborsAt(pos.relative(dir), world.getBlockState(pos).getBlock());
            }
    
            MinecraftServer server = world.getServer();
            if (server != null) {
                // Both tasks are queued on the server, so the handler runs again after the current
                // work and once more right after the block update is sent.
                server.execute(() -> ServerHandler.handleSignUpdate(player, pos));
                server.execute(() -> {
                    world.sendBlockUpdated(pos, world.getBlockState(pos), world.getBlockState(pos), 3);
                    ServerHandler.handleSignUpdate(player, pos);
                });
            }
        }
    }
}
