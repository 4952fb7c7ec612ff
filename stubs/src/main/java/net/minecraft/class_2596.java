/* Stand-in for the game's Packet (intermediary name class_2596); the game cannot be had here. */
package net.minecraft;

public interface class_2596<T> {
    /** Hands the packet to the listener's handler method. */
    void method_11054(T listener);
}
