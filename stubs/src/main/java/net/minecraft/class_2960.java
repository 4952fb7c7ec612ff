/* Stand-in for the game's Identifier (intermediary name class_2960); the game cannot be had here. */
package net.minecraft;

public class class_2960 {}
