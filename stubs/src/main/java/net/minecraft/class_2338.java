/* Stand-in for the game's BlockPos (intermediary name class_2338); the game cannot be had here. */
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }
}
