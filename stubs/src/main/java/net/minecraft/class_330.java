/* Stand-in for the game's MapRenderer (intermediary name class_330); the game cannot be had here. */
package net.minecraft;

public class class_330 {}
