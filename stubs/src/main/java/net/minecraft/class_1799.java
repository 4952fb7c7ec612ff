/* Stand-in for the game's ItemStack (intermediary name class_1799); the game cannot be had here. */
package net.minecraft;

public class class_1799 {}
