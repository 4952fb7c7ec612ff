/* Stand-in for the game's RenderSystem; it cannot be had here. The shader colour is kept. */
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static final float[] shaderColor = {1f, 1f, 1f, 1f};

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }
}
