/* Stand-in for the game's RenderSystem; it cannot be had here. */
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
