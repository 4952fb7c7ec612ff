/* Stand-in for the game's Mouse (intermediary name class_312); the game cannot be had here. */
package net.minecraft;

public class class_312 {}
