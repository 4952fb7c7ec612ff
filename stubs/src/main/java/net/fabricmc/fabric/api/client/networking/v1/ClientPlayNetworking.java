/* Stand-in for Fabric API's ClientPlayNetworking; it cannot be had here. */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.FabricPacket;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PacketType;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

/**
 * The client's receivers by id, and sending to the server: a payload goes through its codec
 * (PayloadTypeRegistry.playC2S) and the decoded copy reaches ServerPlayNetworking's receiver
 * with serverPlayer as the sending player.
 */
public final class ClientPlayNetworking {
    public static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new LinkedHashMap<>();
    public static final Map<class_2960, PlayPacketHandler<?>> PACKET_RECEIVERS = new LinkedHashMap<>();
    /** The decoded copies sent to the server, in order. */
    public static final List<Object> SENT = new ArrayList<>();
    /** The player on the server that this client plays as; set by the host or the test. */
    public static class_3222 serverPlayer;

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.put(id.id(), handler) == null;
    }

    public static <T extends FabricPacket> boolean registerGlobalReceiver(PacketType<T> type, PlayPacketHandler<T> handler) {
        return PACKET_RECEIVERS.put(type.getId(), handler) == null;
    }

    public static void send(class_8710 payload) {
        class_8710 copy = PayloadTypeRegistry.playC2S().transfer(payload);
        SENT.add(copy);
        ServerPlayNetworking.receive(player(), copy);
    }

    public static void send(FabricPacket packet) {
        FabricPacket copy = PacketType.transfer(packet);
        SENT.add(copy);
        ServerPlayNetworking.receive(player(), copy);
    }

    private static class_3222 player() {
        if (serverPlayer == null) throw new IllegalStateException("ClientPlayNetworking.serverPlayer is not set");
        return serverPlayer;
    }

    /** Hands a payload that came from the server to its receiver (none: dropped). */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, CONTEXT);
    }

    @SuppressWarnings("unchecked")
    public static void receive(FabricPacket packet) {
        PlayPacketHandler<FabricPacket> handler = (PlayPacketHandler<FabricPacket>) PACKET_RECEIVERS.get(packet.getType().getId());
        if (handler != null) handler.receive(packet, class_310.method_1551().field_1724, SENDER);
    }

    private static final PacketSender SENDER = new PacketSender() {
        public void sendPacket(class_8710 payload) { send(payload); }

        public void sendPacket(FabricPacket packet) { send(packet); }
    };

    private static final Context CONTEXT = new Context() {
        public class_310 client() { return class_310.method_1551(); }

        public class_1657 player() { return class_310.method_1551().field_1724; }

        public PacketSender responseSender() { return SENDER; }
    };

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface PlayPacketHandler<T extends FabricPacket> {
        void receive(T packet, class_1657 player, PacketSender responseSender);
    }

    public interface Context {
        class_310 client();

        class_1657 player();

        PacketSender responseSender();
    }
}
