/* Stand-in for the game's PlayerInventory (intermediary name class_1661); the game cannot be had here. */
package net.minecraft;

import java.util.Arrays;

/** 36 slots, empty at first. */
public class class_1661 implements class_1263 {
    private final class_1799[] stacks = new class_1799[36];

    public class_1661() {
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    @Override
    public int method_5439() { return stacks.length; }

    @Override
    public class_1799 method_5438(int slot) { return stacks[slot]; }

    public void setStack(int slot, class_1799 stack) { stacks[slot] = stack; }
}
