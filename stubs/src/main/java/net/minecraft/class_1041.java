/* Stand-in for the game's Window (intermediary name class_1041); the game cannot be had here. */
package net.minecraft;

public class class_1041 {
    public int width = 854;
    public int height = 480;
    /** The GUI scale: screens get the window size divided by it. */
    public int scaleFactor = 2;

    /** Window width in pixels. */
    public int method_4480() {
        return width;
    }

    /** Window height in pixels. */
    public int method_4507() {
        return height;
    }

    public int scaledWidth() {
        return width / scaleFactor;
    }

    public int scaledHeight() {
        return height / scaleFactor;
    }
}
