/* Stand-in for the game's ClientWorld (intermediary name class_638); the game cannot be had here. */
package net.minecraft;

public class class_638 {}
