/* Stand-in for the game's MutableText (intermediary name class_5250); the game cannot be had here. */
package net.minecraft;

public class class_5250 {}
