/* Stand-in for the game's Heightmap (intermediary name class_2902); the game cannot be had here. */
package net.minecraft;

public class class_2902 {
    /** Stand-in for Type. */
    public static enum class_2903 {
        /** The highest block that is not air. */
        field_13202
    }
}
