/* Stand-in for the game's CustomPayload (intermediary name class_8710); the game cannot be had here. */
package net.minecraft;

public interface class_8710 {
    /** Stand-in for Id. */
    public static final class class_9154<T extends class_8710> {
    }
}
