/* Stand-in for the game's TranslatableTextContent (intermediary name class_2588); the game cannot be had here. */
package net.minecraft;

public class class_2588 {}
