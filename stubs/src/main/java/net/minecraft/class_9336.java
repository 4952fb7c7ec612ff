/* Stand-in for the game's Component (intermediary name class_9336); the game cannot be had here. */
package net.minecraft;

public record class_9336<T>(class_9331<T> comp_2443, T comp_2444) {
}
