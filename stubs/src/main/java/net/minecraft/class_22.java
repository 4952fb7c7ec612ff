/* Stand-in for the game's MapState (intermediary name class_22); the game cannot be had here. */
package net.minecraft;

public class class_22 {
    /** Stand-in for PlayerUpdateTracker. */
    public static class class_23 {
    }
}
