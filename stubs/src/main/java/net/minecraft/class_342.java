/* Stand-in for the game's TextFieldWidget (intermediary name class_342); the game cannot be had here. */
package net.minecraft;

public class class_342 {}
