/* Stand-in for the game's ChunkPos (intermediary name class_1923); the game cannot be had here. */
package net.minecraft;

public class class_1923 {}
