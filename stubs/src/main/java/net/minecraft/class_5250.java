/* Stand-in for the game's MutableText (intermediary name class_5250); the game cannot be had here. */
package net.minecraft;

import java.util.Objects;

/**
 * Equals checks only content; the game's MutableText also compares style and siblings.
 */
public class class_5250 implements class_2561 {
    private final Object content;

    public class_5250(Object content) {
        this.content = content;
    }

    @Override
    public Object method_10851() {
        return content;
    }

    @Override
    public String getString() {
        return content.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && t.content.equals(content);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(content);
    }

    @Override
    public String toString() {
        return getString();
    }
}
