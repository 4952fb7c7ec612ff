/* Stand-in for the game's LivingEntity (intermediary name class_1309); the game cannot be had here. */
package net.minecraft;

public class class_1309 {}
