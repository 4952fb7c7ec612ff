/* Stand-in for the game's NetworkThreadUtils (intermediary name class_2600); the game cannot be had here. */
package net.minecraft;

public class class_2600 {
    /** Every stand-in call runs on the main thread already, so nothing is re-dispatched. */
    public static <T> void method_11074(class_2596<T> packet, T listener, Object executor) {
    }
}
