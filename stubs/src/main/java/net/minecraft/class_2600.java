/* Stand-in for the game's NetworkThreadUtils (intermediary name class_2600); the game cannot be had here. */
package net.minecraft;

public class class_2600 {}
