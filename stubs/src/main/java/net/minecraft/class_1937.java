/* Stand-in for the game's World (intermediary name class_1937); the game cannot be had here. */
package net.minecraft;

public class class_1937 {}
