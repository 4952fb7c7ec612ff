/* Stand-in for the game's ResourceManager (intermediary name class_3300); the game cannot be had here. */
package net.minecraft;

public interface class_3300 {}
