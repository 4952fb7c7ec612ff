/* Stand-in for Fabric API's PacketType; it cannot be had here. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.function.Function;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public final class PacketType<T extends FabricPacket> {
    private final class_2960 id;
    private final Function<class_2540, T> constructor;

    private PacketType(class_2960 id, Function<class_2540, T> constructor) {
        this.id = id;
        this.constructor = constructor;
    }

    public static <P extends FabricPacket> PacketType<P> create(class_2960 id, Function<class_2540, P> constructor) {
        return new PacketType<>(id, constructor);
    }

    public class_2960 getId() { return id; }

    public T read(class_2540 buf) { return constructor.apply(buf); }

    /** Writes the packet into a new buffer and reads the copy back, as the wire would. */
    public static FabricPacket transfer(FabricPacket packet) {
        class_2540 buf = new class_2540(io.netty.buffer.Unpooled.buffer());
        packet.write(buf);
        FabricPacket copy = packet.getType().read(buf);
        if (buf.isReadable()) throw new IllegalStateException(buf.readableBytes() + " bytes left after reading " + packet.getType().getId());
        return copy;
    }
}
