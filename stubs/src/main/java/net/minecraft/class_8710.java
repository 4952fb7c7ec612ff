/* Stand-in for the game's CustomPayload (intermediary name class_8710); the game cannot be had here. */
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** A mod's own packet, known by its id. */
public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** codecOf: from an encoder (value, buffer) and a decoder (buffer). */
    static <B extends class_2540, T extends class_8710> class_9139<B, T> method_56484(BiConsumer<T, B> encoder, Function<B, T> decoder) {
        return class_9139.of(encoder, decoder);
    }

    /** Stand-in for Id. */
    public static final class class_9154<T extends class_8710> {
        private final class_2960 id;

        public class_9154(class_2960 id) {
            this.id = id;
        }

        public class_2960 id() { return id; }

        @Override
        public boolean equals(Object o) { return o instanceof class_9154<?> other && id.equals(other.id); }

        @Override
        public int hashCode() { return id.hashCode(); }

        @Override
        public String toString() { return id.toString(); }
    }
}
