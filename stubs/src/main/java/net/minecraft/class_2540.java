/* Stand-in for the game's PacketByteBuf (intermediary name class_2540); the game cannot be had here. */
package net.minecraft;

public class class_2540 {}
