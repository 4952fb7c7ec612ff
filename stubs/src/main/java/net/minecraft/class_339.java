/* Stand-in for the game's ClickableWidget (intermediary name class_339); the game cannot be had here. */
package net.minecraft;

public class class_339 {}
