/* Stand-in for the game's TextureUtil; it cannot be had here. */
package com.mojang.blaze3d.platform;

public class TextureUtil {
}
