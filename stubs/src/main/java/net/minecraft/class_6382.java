/* Stand-in for the game's NarrationMessageBuilder (intermediary name class_6382); the game cannot be had here. */
package net.minecraft;

public interface class_6382 {}
