// Stand-in for NeoForge: the registered payloads; a payload sent to the server is encoded, decoded and then handled.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<Identifier, Registration<?>> PAYLOADS = new LinkedHashMap<>();

    private NetworkRegistry() {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (PAYLOADS.putIfAbsent(type.id(), new Registration<>(codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
    }

    public static Map<Identifier, Registration<?>> payloads() {
        return PAYLOADS;
    }

    /**
     * NeoForge sends the payload over a connection; this stub instead encodes and decodes it
     * through an in-memory buffer, calls the handler at once with the sender as player, then runs
     * the server's queued tasks.
     */
    @SuppressWarnings("unchecked")
    public static void sendToServer(ServerPlayer sender, CustomPacketPayload payload) {
        Registration<CustomPacketPayload> registration = (Registration<CustomPacketPayload>) PAYLOADS.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Unregistered payload " + payload.type().id());
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        CustomPacketPayload received = registration.codec().decode(buf);
        registration.handler().handle(received, () -> sender);
        sender.server.runAllTasks();
    }

    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
    }
}
