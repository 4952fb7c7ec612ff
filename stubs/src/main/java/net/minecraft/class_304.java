/* Stand-in for the game's KeyBinding (intermediary name class_304); the game cannot be had here. */
package net.minecraft;

public class class_304 {}
