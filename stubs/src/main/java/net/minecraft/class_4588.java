/* Stand-in for the game's VertexConsumer (intermediary name class_4588); the game cannot be had here. */
package net.minecraft;

public interface class_4588 {}
