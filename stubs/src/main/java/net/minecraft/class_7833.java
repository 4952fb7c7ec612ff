/* Stand-in for the game's RotationAxis (intermediary name class_7833); the game cannot be had here. */
package net.minecraft;

public class class_7833 {}
