/* Stand-in for the game's RenderLayer (intermediary name class_1921); the game cannot be had here. */
package net.minecraft;

public class class_1921 {
    /** Stand-in for MultiPhase. */
    public static class class_4687 {
    }

    /** Stand-in for MultiPhaseParameters. */
    public static class class_4688 {
    }
}
