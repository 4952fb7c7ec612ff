/* Stand-in for the game's TextureUtil; it cannot be had here. */
package com.mojang.blaze3d.platform;

public class TextureUtil {
    private static int nextId = 1;

    public static int generateTextureId() {
        return nextId++;
    }

    public static void prepareImage(int id, int width, int height) {
        GlStateManager._bindTexture(id);
    }
}
