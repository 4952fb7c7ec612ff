/* Stand-in for the game's NativeImage (intermediary name class_1011); the game cannot be had here. */
package net.minecraft;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeMemory;

/** Pixels are 4 bytes each in native memory at field_4988, row by row. */
public class class_1011 implements AutoCloseable {
    /** Stand-in for Format. */
    public static enum class_1012 {
        field_4997
    }

    private final class_1012 format;
    private final int width;
    private final int height;
    public long field_4988;

    public class_1011(class_1012 format, int width, int height, boolean useStb) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.field_4988 = NativeMemory.alloc((long) width * height * 4);
    }

    /** Width, as the callers read it. */
    public int method_4323() {
        return width;
    }

    /** Height, as the callers read it. */
    public int method_4307() {
        return height;
    }

    /** setColor (ABGR) */
    public void method_4305(int x, int y, int color) {
        check(x, y);
        NativeMemory.putInt(field_4988 + ((long) y * width + x) * 4, color);
    }

    /** The pixel set by method_4305; not a game member, for tests. */
    public int getPixel(int x, int y) {
        check(x, y);
        return NativeMemory.getInt(field_4988 + ((long) y * width + x) * 4);
    }

    private void check(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException("(" + x + ", " + y + ") outside " + width + "x" + height);
    }

    /** Hands the pixels to GL as the game's upload does. */
    public void upload() {
        GlStateManager._texSubImage2D(3553, 0, 0, 0, width, height, 6408, 5121, field_4988);
    }

    @Override
    public void close() {
        if (field_4988 != 0) {
            NativeMemory.free(field_4988);
            field_4988 = 0;
        }
    }
}
