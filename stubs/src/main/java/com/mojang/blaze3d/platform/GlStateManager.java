/* Stand-in for the game's GlStateManager; it cannot be had here. */
package com.mojang.blaze3d.platform;

public class GlStateManager {
}
