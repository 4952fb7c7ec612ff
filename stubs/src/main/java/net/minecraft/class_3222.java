/* Stand-in for the game's ServerPlayerEntity (intermediary name class_3222); the game cannot be had here. */
package net.minecraft;

public class class_3222 {}
