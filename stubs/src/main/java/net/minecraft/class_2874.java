/* Stand-in for the game's DimensionType (intermediary name class_2874); the game cannot be had here. */
package net.minecraft;

public record class_2874(int comp_651, int comp_653) {
}
