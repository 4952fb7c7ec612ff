/* Stand-in for the game's Items (intermediary name class_1802); the game cannot be had here. */
package net.minecraft;

public class class_1802 {
    /** The filled map. */
    public static final class_1806 field_8204 = new class_1806();
}
