/* Stand-in for the game's AbstractTexture (intermediary name class_1044); the game cannot be had here. */
package net.minecraft;

public class class_1044 {}
