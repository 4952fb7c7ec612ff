/* Stand-in for the game's DataComponentTypes (intermediary name class_9334); the game cannot be had here. */
package net.minecraft;

public class class_9334 {}
