/* Stand-in for the game's VertexConsumerProvider (intermediary name class_4597); the game cannot be had here. */
package net.minecraft;

public interface class_4597 {}
