/* Stand-in for the game's DrawContext (intermediary name class_332); the game cannot be had here. */
package net.minecraft;

public class class_332 {}
