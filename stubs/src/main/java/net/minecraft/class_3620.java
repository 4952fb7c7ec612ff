/* Stand-in for the game's MapColor (intermediary name class_3620); the game cannot be had here. */
package net.minecraft;

/**
 * A small map palette: id 0 is clear, ids 1..10 the colours of the stand-in blocks, the rest of the
 * 64 slots empty. A packed map byte is id * 4 + brightness id.
 */
public class class_3620 {
    public static final class_3620[] field_16006 = new class_3620[64];
    public static final class_3620 CLEAR = new class_3620(0, 0);
    public static final class_3620 GRASS = new class_3620(1, 0x6EA83A);
    public static final class_3620 SAND = new class_3620(2, 0xE8D9A0);
    public static final class_3620 STONE = new class_3620(3, 0x767676);
    public static final class_3620 WATER = new class_3620(4, 0x3F58E8);
    public static final class_3620 FOLIAGE = new class_3620(5, 0x2F7D22);
    public static final class_3620 RED = new class_3620(6, 0xC0392B);
    public static final class_3620 SNOW = new class_3620(7, 0xF6F6F6);

    public final int field_16021;
    /** 0xRRGGBB. */
    public final int color;

    private class_3620(int id, int color) {
        this.field_16021 = id;
        this.color = color;
        field_16006[id] = this;
    }

    /** The entry of that id, or clear for an empty slot. */
    public static class_3620 method_38479(int id) {
        class_3620 c = id >= 0 && id < 64 ? field_16006[id] : null;
        return c == null ? CLEAR : c;
    }

    /** The colour at that brightness as 0xAABBGGRR (opaque), 0 for clear. */
    public int method_15820(class_6594 brightness) {
        if (field_16021 == 0) return 0;
        int f = brightness.factor;
        int r = (color >> 16 & 255) * f / 255;
        int g = (color >> 8 & 255) * f / 255;
        int b = (color & 255) * f / 255;
        return 0xFF000000 | b << 16 | g << 8 | r;
    }

    public byte method_38481(class_6594 brightness) {
        return (byte) (field_16021 << 2 | brightness.id);
    }

    /** Stand-in for Brightness. */
    public static enum class_6594 {
        field_34759(0, 180),
        field_34760(1, 220),
        field_34761(2, 255),
        field_34762(3, 135);

        public final int id;
        public final int factor;

        class_6594(int id, int factor) {
            this.id = id;
            this.factor = factor;
        }

        public static class_6594 method_38484(int id) {
            return values()[id & 3];
        }
    }
}
