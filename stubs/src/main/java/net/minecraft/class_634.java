/* Stand-in for the game's ClientPlayNetworkHandler (intermediary name class_634); the game cannot be had here. */
package net.minecraft;

public class class_634 {}
