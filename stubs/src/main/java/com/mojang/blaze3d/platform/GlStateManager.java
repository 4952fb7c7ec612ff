/* Stand-in for the game's GlStateManager; it cannot be had here. GL calls are no-ops; the last upload is kept. */
package com.mojang.blaze3d.platform;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class GlStateManager {
    /** An image handed to GL: the texture bound at the time, its size and its bytes as they were in memory. */
    public record Upload(int textureId, int width, int height, byte[] pixels) {}

    public static int boundTexture;
    public static Upload lastUpload;
    public static int uploadCount;

    public static void _bindTexture(int texture) {
        boundTexture = texture;
    }

    public static void _pixelStore(int pname, int param) {}

    public static void _texParameter(int target, int pname, int param) {}

    public static void _texImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, IntBuffer pixels) {
        byte[] bytes = null;
        if (pixels != null) {
            ByteBuffer copy = ByteBuffer.allocate(pixels.remaining() * 4).order(pixels.order());
            copy.asIntBuffer().put(pixels.duplicate());
            bytes = copy.array();
        }
        record(width, height, bytes);
    }

    public static void _texSubImage2D(int target, int level, int offsetX, int offsetY, int width, int height, int format, int type, long pixels) {
        record(width, height, pixels == 0 ? null : NativeMemory.copyOut(pixels, width * height * 4));
    }

    private static void record(int width, int height, byte[] pixels) {
        lastUpload = new Upload(boundTexture, width, height, pixels);
        uploadCount++;
    }
}
