/* Stand-in for the game's PlayerEntity (intermediary name class_1657); the game cannot be had here. */
package net.minecraft;

public class class_1657 {}
