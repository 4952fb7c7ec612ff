/* Stand-in for the game's MapIcon (intermediary name class_20); the game cannot be had here. */
package net.minecraft;

public class class_20 {
    /** Stand-in for Type. */
    public static enum class_21 {
    }
}
