/* Stand-in for the game's FluidState (intermediary name class_3610); the game cannot be had here. */
package net.minecraft;

public class class_3610 {
    public static final class_3610 EMPTY = new class_3610(true);
    public static final class_3610 WATER = new class_3610(false);
    private final boolean empty;

    private class_3610(boolean empty) { this.empty = empty; }

    public boolean method_15769() { return empty; }
}
