/* Stand-in for the game's PacketCodec (intermediary name class_9139); the game cannot be had here. */
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** Writes a value into a buffer and reads it back. */
public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> class_9139<B, V> of(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            public V decode(B buf) { return decoder.apply(buf); }

            public void encode(B buf, V value) { encoder.accept(value, buf); }
        };
    }
}
