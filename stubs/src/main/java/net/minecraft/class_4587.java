/* Stand-in for the game's MatrixStack (intermediary name class_4587); the game cannot be had here. */
package net.minecraft;

public class class_4587 {}
