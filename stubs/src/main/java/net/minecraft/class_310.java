/* Stand-in for the game's MinecraftClient (intermediary name class_310); the game cannot be had here. */
package net.minecraft;

public class class_310 {}
