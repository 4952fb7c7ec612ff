/* Stand-in for the game's ButtonWidget (intermediary name class_4185); the game cannot be had here. */
package net.minecraft;

public class class_4185 {
    /** Stand-in for PressAction. */
    public static interface class_4241 {
    }
}
