/* Stand-in for the game's HeldItemRenderer (intermediary name class_759); the game cannot be had here. */
package net.minecraft;

public class class_759 {}
