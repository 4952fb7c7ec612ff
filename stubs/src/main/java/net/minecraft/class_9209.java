/* Stand-in for the game's MapIdComponent (intermediary name class_9209); the game cannot be had here. */
package net.minecraft;

public class class_9209 {}
