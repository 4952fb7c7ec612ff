/* Stand-in for the game's MapIcon (intermediary name class_20); the game cannot be had here. */
package net.minecraft;

/** An icon on a map: type, position (-128..127 from the centre, half pixels), rotation in 16ths of a turn, name. */
public class class_20 {
    private final class_21 type;
    private final byte x;
    private final byte z;
    private final byte rotation;
    private final class_2561 text;

    public class_20(class_21 type, byte x, byte z, byte rotation, class_2561 text) {
        this.type = type;
        this.x = x;
        this.z = z;
        this.rotation = rotation;
        this.text = text;
    }

    public class_21 method_93() { return type; }

    /** Index of the type's sprite in the icon sheet. */
    public byte method_92() { return (byte) type.ordinal(); }

    public byte method_90() { return x; }

    public byte method_91() { return z; }

    public byte method_89() { return rotation; }

    public class_2561 method_88() { return text; }

    /** Whether the icon is drawn also where the player icons are hidden. */
    public boolean method_94() { return type.alwaysRender; }

    /** Stand-in for Type. The first three are the player kinds. */
    public static enum class_21 {
        field_91(false),
        field_86(false),
        field_87(false),
        field_88(true),
        field_89(true);

        public final boolean alwaysRender;

        class_21(boolean alwaysRender) {
            this.alwaysRender = alwaysRender;
        }
    }
}
