/* Stand-in for the game's ComponentType (intermediary name class_9331); the game cannot be had here. */
package net.minecraft;

public record class_9331<T>(String name) {
}
