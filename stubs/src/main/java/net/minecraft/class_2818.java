/* Stand-in for the game's WorldChunk (intermediary name class_2818); the game cannot be had here. */
package net.minecraft;

/** 16 x 16 columns of block states from the world's bottom y up to its top; unset places are air. */
public class class_2818 implements class_1922 {
    private final class_1923 pos;
    private final int bottomY;
    private final int height;
    private final class_2680[] states;

    public class_2818(class_1923 pos, int bottomY, int height) {
        this.pos = pos;
        this.bottomY = bottomY;
        this.height = height;
        this.states = new class_2680[16 * 16 * height];
    }

    public class_1923 getPos() { return pos; }

    public boolean method_12223() { return false; }

    private int index(int x, int y, int z) {
        int ly = y - bottomY;
        return ly < 0 || ly >= height ? -1 : (ly * 16 + (z & 15)) * 16 + (x & 15);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        int i = index(pos.method_10263(), pos.method_10264(), pos.method_10260());
        class_2680 state = i < 0 ? null : states[i];
        return state == null ? class_2246.field_10124.getDefaultState() : state;
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        int i = index(pos.method_10263(), pos.method_10264(), pos.method_10260());
        if (i < 0) throw new IllegalArgumentException("y out of the world: " + pos);
        states[i] = state;
    }

    /** The y of the column's highest non-air block (x and z taken within the chunk), bottom y - 1 if none. */
    public int method_12005(class_2902.class_2903 type, int x, int z) {
        for (int y = bottomY + height - 1; y >= bottomY; y--) {
            class_2680 state = states[index(x, y, z)];
            if (state != null && !state.method_26215()) return y;
        }
        return bottomY - 1;
    }
}
