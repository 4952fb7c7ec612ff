/* Stand-in for the game's BlockTags (intermediary name class_3481); the game cannot be had here. */
package net.minecraft;

public class class_3481 {}
