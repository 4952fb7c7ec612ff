/* Stand-in for the game's VertexFormats (intermediary name class_290); the game cannot be had here. */
package net.minecraft;

public class class_290 {}
