/* Stand-in for the game's InGameHud (intermediary name class_329); the game cannot be had here. */
package net.minecraft;

public class class_329 {}
