/* Stand-in for the game's NativeImageBackedTexture (intermediary name class_1043); the game cannot be had here. */
package net.minecraft;

public class class_1043 {}
