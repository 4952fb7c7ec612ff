/* Stand-in for the game's Text (intermediary name class_2561); the game cannot be had here. */
package net.minecraft;

public interface class_2561 extends class_5348 {
    /** translatable */
    static class_5250 method_43471(String key) {
        return new class_5250(new class_2588(key));
    }

    /** literal */
    static class_5250 method_43470(String string) {
        return new class_5250(new Literal(string));
    }

    /** empty */
    static class_5250 method_43473() {
        return method_43470("");
    }

    /** getContent: a class_2588 for translatable text, a Literal otherwise. */
    Object method_10851();

    /** Literal text content. */
    record Literal(String string) {
        @Override
        public String toString() {
            return string;
        }
    }
}
