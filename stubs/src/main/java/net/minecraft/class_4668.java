/* Stand-in for the game's RenderPhase (intermediary name class_4668); the game cannot be had here. */
package net.minecraft;

public class class_4668 {
    /** Stand-in for Texture. */
    public static class class_4683 {
    }
}
