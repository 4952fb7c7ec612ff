/* Stand-in for the game's GameRenderer (intermediary name class_757); the game cannot be had here. */
package net.minecraft;

public class class_757 {
    private final class_330 mapRenderer = new class_330();

    /** The map renderer. */
    public class_330 method_3194() {
        return mapRenderer;
    }
}
