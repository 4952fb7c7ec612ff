/* Stand-in for the game's Vec3d (intermediary name class_243); the game cannot be had here. */
package net.minecraft;

public class class_243 {}
