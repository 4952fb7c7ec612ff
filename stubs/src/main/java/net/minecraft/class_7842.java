/* Stand-in for the game's TextWidget (intermediary name class_7842); the game cannot be had here. */
package net.minecraft;

public class class_7842 {}
