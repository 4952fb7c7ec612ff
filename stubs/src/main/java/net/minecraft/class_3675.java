/* Stand-in for the game's InputUtil (intermediary name class_3675); the game cannot be had here. */
package net.minecraft;

public class class_3675 {
    /** Stand-in for Type. */
    public static enum class_307 {
        /** Keyboard key codes. */
        field_1668
    }
}
