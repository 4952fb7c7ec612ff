/* Stand-in for the game's DataComponentTypes (intermediary name class_9334); the game cannot be had here. */
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9209> field_49646 = new class_9331<>("minecraft:map_id");
}
