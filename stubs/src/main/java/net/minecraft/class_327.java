/* Stand-in for the game's TextRenderer (intermediary name class_327); the game cannot be had here. */
package net.minecraft;

public class class_327 {
    /** Stand-in for TextLayerType. */
    public static enum class_6415 {
    }
}
