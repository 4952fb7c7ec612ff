/* Stand-in for the game's BlockPos (intermediary name class_2338); the game cannot be had here. */
package net.minecraft;

public class class_2338 {}
