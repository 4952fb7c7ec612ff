/* Stand-in for Fabric API's PayloadTypeRegistry; it cannot be had here. */
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** The codec of each payload id, one registry per direction; registering an id again replaces it. */
public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_2540> PLAY_S2C = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_2540> PLAY_C2S = new PayloadTypeRegistry<>();

    public final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new LinkedHashMap<>();

    public static PayloadTypeRegistry<class_2540> playS2C() { return PLAY_S2C; }

    public static PayloadTypeRegistry<class_2540> playC2S() { return PLAY_C2S; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        codecs.put(id.id(), codec);
    }

    /** Encodes the payload with its id's codec into a new buffer and decodes the copy, as the wire would. */
    @SuppressWarnings("unchecked")
    public class_8710 transfer(class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9139<class_2540, class_8710> codec = (class_9139<class_2540, class_8710>) codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " is not registered");
        class_2540 buf = new class_2540(Unpooled.buffer());
        codec.encode(buf, payload);
        class_8710 copy = codec.decode(buf);
        if (buf.isReadable()) throw new IllegalStateException(buf.readableBytes() + " bytes left after decoding " + id);
        return copy;
    }
}
