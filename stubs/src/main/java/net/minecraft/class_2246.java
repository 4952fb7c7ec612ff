/* Stand-in for the game's Blocks (intermediary name class_2246); the game cannot be had here. */
package net.minecraft;

public class class_2246 {}
