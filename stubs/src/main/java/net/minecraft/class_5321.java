/* Stand-in for the game's RegistryKey (intermediary name class_5321); the game cannot be had here. */
package net.minecraft;

public class class_5321<T> {}
