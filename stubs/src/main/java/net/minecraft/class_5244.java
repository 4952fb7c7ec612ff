/* Stand-in for the game's ScreenTexts (intermediary name class_5244); the game cannot be had here. */
package net.minecraft;

public class class_5244 {
    /** Empty text. */
    public static final class_2561 field_39003 = class_2561.method_43473();
}
