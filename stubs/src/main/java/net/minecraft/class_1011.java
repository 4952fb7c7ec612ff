/* Stand-in for the game's NativeImage (intermediary name class_1011); the game cannot be had here. */
package net.minecraft;

public class class_1011 {
    /** Stand-in for Format. */
    public static enum class_1012 {
    }
}
