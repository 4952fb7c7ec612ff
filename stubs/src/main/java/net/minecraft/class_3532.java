/* Stand-in for the game's MathHelper (intermediary name class_3532); the game cannot be had here. */
package net.minecraft;

public class class_3532 {
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
