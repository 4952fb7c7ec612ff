/* Stand-in for the game's StringVisitable (intermediary name class_5348); the game cannot be had here. */
package net.minecraft;

public interface class_5348 {
    String getString();
}
