/* Stand-in for Fabric API's ServerPlayNetworking; it cannot be had here. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/**
 * The server's receivers by id, and sending to the one client: a payload goes through its codec
 * (PayloadTypeRegistry.playS2C) and the decoded copy reaches ClientPlayNetworking's receiver.
 */
public final class ServerPlayNetworking {
    public static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new LinkedHashMap<>();
    public static final Map<class_2960, PlayPacketHandler<?>> PACKET_RECEIVERS = new LinkedHashMap<>();
    /** The decoded copies sent to the client, in order. */
    public static final List<Object> SENT = new ArrayList<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        // Unlike Fabric API, which keeps the first handler and returns false when the id already
        // has one, this replaces it and still returns false.
        return RECEIVERS.put(id.id(), handler) == null;
    }

    public static <T extends FabricPacket> boolean registerGlobalReceiver(PacketType<T> type, PlayPacketHandler<T> handler) {
        return PACKET_RECEIVERS.put(type.getId(), handler) == null;
    }

    /**
     * The player argument is ignored: the decoded copy goes at once, on the calling thread, to the
     * one client's receivers, while Fabric API sends to that player's own connection.
     */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 copy = PayloadTypeRegistry.playS2C().transfer(payload);
        SENT.add(copy);
        ClientPlayNetworking.receive(copy);
    }

    /**
     * Ignores the player argument in the same way as the payload form.
     */
    public static void send(class_3222 player, FabricPacket packet) {
        FabricPacket copy = PacketType.transfer(packet);
        SENT.add(copy);
        ClientPlayNetworking.receive(copy);
    }

    /** Hands a payload that came from the client to its receiver (none: dropped). */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, context(player));
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, FabricPacket packet) {
        PlayPacketHandler<FabricPacket> handler = (PlayPacketHandler<FabricPacket>) PACKET_RECEIVERS.get(packet.getType().getId());
        if (handler != null) handler.receive(packet, player, sender(player));
    }

    private static PacketSender sender(class_3222 player) {
        return new PacketSender() {
            public void sendPacket(class_8710 payload) { send(player, payload); }

            public void sendPacket(FabricPacket packet) { send(player, packet); }
        };
    }

    private static Context context(class_3222 player) {
        return new Context() {
            public MinecraftServer server() { return player.server; }

            public class_3222 player() { return player; }

            public PacketSender responseSender() { return sender(player); }
        };
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface PlayPacketHandler<T extends FabricPacket> {
        void receive(T packet, class_3222 player, PacketSender responseSender);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();

        PacketSender responseSender();
    }
}
