/* Stand-in for the game's MapUpdateS2CPacket (intermediary name class_2683); the game cannot be had here. */
package net.minecraft;

public class class_2683 {}
