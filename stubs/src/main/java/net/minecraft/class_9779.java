/* Stand-in for the game's RenderTickCounter (intermediary name class_9779); the game cannot be had here. */
package net.minecraft;

public interface class_9779 {}
