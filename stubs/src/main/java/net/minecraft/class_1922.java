/* Stand-in for the game's BlockView (intermediary name class_1922); the game cannot be had here. */
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);
}
