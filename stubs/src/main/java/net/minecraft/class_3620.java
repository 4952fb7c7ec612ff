/* Stand-in for the game's MapColor (intermediary name class_3620); the game cannot be had here. */
package net.minecraft;

public class class_3620 {
    /** Stand-in for Brightness. */
    public static enum class_6594 {
    }
}
