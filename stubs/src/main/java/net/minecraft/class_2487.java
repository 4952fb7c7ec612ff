/* Stand-in for the game's NbtCompound (intermediary name class_2487); the game cannot be had here. */
package net.minecraft;

public class class_2487 {}
