/* Stand-in for the game's TagKey (intermediary name class_6862); the game cannot be had here. */
package net.minecraft;

/** A named tag; blocks list the tags they belong to. */
public record class_6862<T>(class_2960 id) {
}
