/* Stand-in for the game's Screen (intermediary name class_437); the game cannot be had here. */
package net.minecraft;

public class class_437 {}
