/* Stand-in for the game's WorldChunk (intermediary name class_2818); the game cannot be had here. */
package net.minecraft;

public class class_2818 {}
