/* Stand-in for the game's VertexFormats (intermediary name class_290); the game cannot be had here. */
package net.minecraft;

public class class_290 {
    /** Position, colour, texture and light, the elements the mod's quads hand over. */
    public static final class_293 field_20888 = new class_293("position_color_texture_light");
}
