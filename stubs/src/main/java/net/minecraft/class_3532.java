/* Stand-in for the game's MathHelper (intermediary name class_3532); the game cannot be had here. */
package net.minecraft;

public class class_3532 {}
