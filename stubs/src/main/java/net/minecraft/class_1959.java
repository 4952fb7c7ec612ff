/* Stand-in for the game's Biome (intermediary name class_1959); the game cannot be had here. */
package net.minecraft;

public class class_1959 {}
