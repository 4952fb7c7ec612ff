/* Stand-in for the game's Entity (intermediary name class_1297); the game cannot be had here. */
package net.minecraft;

public class class_1297 {}
