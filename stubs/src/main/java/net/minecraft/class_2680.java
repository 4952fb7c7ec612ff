/* Stand-in for the game's BlockState (intermediary name class_2680); the game cannot be had here. */
package net.minecraft;

public class class_2680 {}
