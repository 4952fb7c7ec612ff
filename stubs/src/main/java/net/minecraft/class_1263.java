/* Stand-in for the game's Inventory (intermediary name class_1263); the game cannot be had here. */
package net.minecraft;

public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);
}
