/* Stand-in for the game's PacketCodec (intermediary name class_9139); the game cannot be had here. */
package net.minecraft;

public interface class_9139<B, V> {}
