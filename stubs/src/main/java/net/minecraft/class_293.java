/* Stand-in for the game's VertexFormat (intermediary name class_293); the game cannot be had here. */
package net.minecraft;

public class class_293 {
    /** Stand-in for DrawMode. */
    public static enum class_5596 {
        /** Four vertices a quad. */
        field_27382
    }

    public final String name;

    public class_293(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
