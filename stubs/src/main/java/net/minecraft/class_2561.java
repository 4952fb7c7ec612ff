/* Stand-in for the game's Text (intermediary name class_2561); the game cannot be had here. */
package net.minecraft;

public interface class_2561 {}
