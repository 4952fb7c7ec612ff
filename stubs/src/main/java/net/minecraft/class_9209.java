/* Stand-in for the game's MapIdComponent (intermediary name class_9209); the game cannot be had here. */
package net.minecraft;

public record class_9209(int comp_2315) {
    /** The saved-data name of the map, "map_<id>". */
    public String asString() { return "map_" + comp_2315; }
}
