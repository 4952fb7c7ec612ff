/* Stand-in for the game's Vec3i (intermediary name class_2382); the game cannot be had here. */
package net.minecraft;

public class class_2382 {}
