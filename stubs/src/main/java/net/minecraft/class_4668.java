/* Stand-in for the game's RenderPhase (intermediary name class_4668); the game cannot be had here. */
package net.minecraft;

public class class_4668 {
    public static final class_4668 field_29427 = new class_4668("field_29427");
    public static final class_4668 field_21364 = new class_4668("no_transparency");
    public static final class_4668 field_21370 = new class_4668("translucent_transparency");
    public static final class_4668 field_21348 = new class_4668("field_21348");
    public static final class_4668 field_21349 = new class_4668("field_21349");
    public static final class_4668 field_21383 = new class_4668("field_21383");

    public final String name;

    public class_4668(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Stand-in for Texture: a texture phase with its id. */
    public static class class_4683 extends class_4668 {
        public final class_2960 id;
        public final boolean blur;
        public final boolean mipmap;

        public class_4683(class_2960 id, boolean blur, boolean mipmap) {
            super("texture " + id);
            this.id = id;
            this.blur = blur;
            this.mipmap = mipmap;
        }
    }
}
