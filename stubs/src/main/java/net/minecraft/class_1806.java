/* Stand-in for the game's FilledMapItem (intermediary name class_1806); the game cannot be had here. */
package net.minecraft;

public class class_1806 {}
